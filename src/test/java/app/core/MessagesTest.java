package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The message files built from the readable sources.
 */
public class MessagesTest {

    private static final String PREFIX = new String(AppConstants.imagePathPrefix);

    @Test
    public void aMessageFileLoadsAndFillsItsParameters() throws Exception {
        assertTrue(MessageBundle.getInstance().load(PREFIX, 0));
        assertEquals("a.pws exported to b.pws.",
                MessageBundle.getFormattedMessage(Constants.ID_134, "a.pws", "b.pws", null));
        assertEquals("Wrong password.", MessageBundle.getFormattedMessage(Constants.WRONG_PASSWORD_MESSAGE, "x", null, null));
    }

    /**
     * Every index has its text in each language, and every icon that a message names exists.
     */
    @Test
    public void everyLanguageHasEveryMessageAndIcon() throws Exception {
        Field[] fields = Constants.class.getFields();
        for (int language = 0; language < 3; language++) {
            assertTrue(MessageBundle.getInstance().load(PREFIX, language));
            for (int i = 0; i < fields.length; i++) {
                String text = MessageBundle.getMessage(fields[i].getInt(null));
                assertNotNull(fields[i].getName() + " in " + language, text);
                assertTrue(fields[i].getName(), text.length() > 0 && !text.equals("??___??"));
                if (text.endsWith(".png")) {
                    String path = text.startsWith("/") ? text : MessageBundle.getMessage(Constants.ID_72) + text;
                    assertNotNull(path, Stub.class.getResource(path));
                }
            }
        }
    }

    /**
     * What a saved file holds besides words is the same in every language, so that a file saved in
     * one language opens in another.
     */
    @Test
    public void fileFormatEntriesAreTheSameInEveryLanguage() throws Exception {
        int[] entries = { Constants.ID_14, Constants.ID_151, Constants.ID_152, Constants.ID_178, Constants.ID_181 };
        String[] english = new String[entries.length];
        for (int language = 0; language < 3; language++) {
            MessageBundle.getInstance().load(PREFIX, language);
            for (int i = 0; i < entries.length; i++) {
                if (language == 0) {
                    english[i] = MessageBundle.getMessage(entries[i]);
                }
                assertEquals(english[i], MessageBundle.getMessage(entries[i]));
            }
        }
    }
}
