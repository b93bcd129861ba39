package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.LanguageChooserFrame;

/**
 * A start with a stored language goes straight to the window, in that language.
 */
public class NextStartTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void nextStartLoadsTheStoredLanguageWithoutAsking() throws Exception {
        MainWindow owner = Gui.start(dir.getRoot(), 2);
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            assertTrue(!(frames[i] instanceof LanguageChooserFrame));
        }
        assertEquals("Fichier", owner.getJMenuBar().getMenu(0).getText());
    }
}
