package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.DataFolderSetup;
import app.core.LanguageChooserFrame;
import app.core.MessageBundle;
import app.core.PropertyStore;
import app.core.Settings;

/**
 * The first start asks for the language and stores it; the window then speaks it.
 */
public class StartTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void firstStartStoresTheChosenLanguage() throws Throwable {
        Settings.dataFolderPath = dir.getRoot().getAbsolutePath() + File.separator;
        Starter starter = new Starter();
        starter.start();

        LanguageChooserFrame chooser = null;
        while (chooser == null) {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof LanguageChooserFrame && frames[i].isShowing()) {
                    chooser = (LanguageChooserFrame) frames[i];
                }
            }
            Thread.sleep(50L);
        }
        // main polls until the chooser is hidden
        while (starter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(20L);
        }
        Gui.idle();
        ((JList) Gui.find(chooser, JList.class)).setSelectedIndex(1);
        Gui.click((JButton) Gui.find(chooser, JButton.class));
        MainWindow owner = Gui.window();

        PropertyStore store = new PropertyStore(":=");
        store.load(Settings.dataFolderPath + DataFolderSetup.dataFileName);
        assertEquals(1, store.getInt(MessageBundle.stringSource.text(), -1));
        assertEquals("Datei", owner.getJMenuBar().getMenu(0).getText());
    }

    /** Runs the main method, which waits for the language chooser. */
    static final class Starter extends Thread {
        public void run() {
            try {
                RunSecuredStorage.main(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
