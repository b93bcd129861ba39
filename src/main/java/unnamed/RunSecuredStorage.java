package unnamed;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.core.AppConstants;
import app.core.Constants;
import app.core.DataFolderSetup;
import app.core.LanguageChooserFrame;
import app.core.MessageBundle;
import app.core.PropertyStore;
import app.core.Settings;


/**
 * The program's start: chooses the language on the first start, loads its messages and opens the
 * main window.
 */
public final class RunSecuredStorage {
    private static PropertyStore store = new PropertyStore(":=");

    private static String storePath;

    /**
     * The language index is kept in the store under this key.
     */
    private static String languageKey;

    public static void main(String[] args) throws Exception {
        storePath = Settings.dataFolderPath + DataFolderSetup.dataFileName;
        languageKey = MessageBundle.stringSource.text();
        store.load(storePath);
        Settings.languageIndex = store.getInt(languageKey, -1);
        if (Settings.languageIndex == -1) {
            // The chooser only hides itself, so its selection is read once it is no longer shown.
            LanguageChooserFrame chooser = new LanguageChooserFrame();
            chooser.setLocationRelativeTo(null);
            chooser.setVisible(true);
            while (chooser.isVisible()) {
                Thread.sleep(100L);
            }
            chooser.dispose();
            Settings.languageIndex = (chooser.selectedIndex == -1) ? 0 : chooser.selectedIndex;
            store.setInt(languageKey, Settings.languageIndex);
            store.save(storePath);
        }
        MessageBundle.getInstance().load(new String(AppConstants.imagePathPrefix), Settings.languageIndex);
        SwingUtilities.invokeLater(new Launcher());
    }

    /**
     * Records the language chosen in the menu; it applies at the next start.
     */
    static void setLanguage(MainWindow owner, int index) {
        store.setInt(languageKey, index);
        JOptionPane.showMessageDialog(owner, MessageBundle.getMessage(Constants.LANGUAGE_CHANGED_MESSAGE));
    }

    static void shutdown() {
        store.save(storePath);
    }
}
