package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.DataFolderSetup;
import app.core.MessageBundle;
import app.core.PropertyStore;
import app.core.Settings;
import app.core.SliderDialog;

/**
 * Lock and unlock, the password generator, the language menu, the version check and About.
 */
public class LockAndOptionsTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static MainWindow owner;

    private static File document;

    /** Starts the program and saves a document of one folder. */
    @BeforeClass
    public static void start() throws Exception {
        owner = Gui.start(dir.getRoot(), 0);
        Gui.clickAndWait(Gui.item(owner, 1, 0));
        Gui.click(Gui.item(owner, 0, 5));
        document = new File(dir.getRoot(), "locked");
        Gui.choose(document);
        Gui.password("secret-one", "secret-one");
        assertEquals("Saved.", Gui.message());
        document = new File(dir.getRoot(), "locked.pws");
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static boolean locked() {
        JSplitPane split = (JSplitPane) Gui.find(owner.getContentPane(), JSplitPane.class);
        return !split.isVisible();
    }

    @Test
    public void lockHidesTheDocumentUntilItsPasswordIsGiven() throws Exception {
        Gui.clickAndWait(Gui.item(owner, 0, 8));
        assertTrue(locked());
        assertFalse(Gui.item(owner, 0, 5).isEnabled());
        assertTrue(Gui.item(owner, 0, 9).isEnabled());

        // a wrong password says so and asks again; cancelling leaves it locked
        Gui.click(Gui.item(owner, 0, 9));
        Gui.password("wrong-pass", null);
        assertEquals("Wrong password.", Gui.message());
        Gui.cancelPassword();
        Gui.idle();
        assertTrue(locked());

        Gui.click(Gui.item(owner, 0, 9));
        assertEquals("Password of locked.pws, to unlock", Gui.password("secret-one", null));
        Gui.idle();
        assertFalse(locked());
        assertTrue(Gui.item(owner, 0, 5).isEnabled());

        // New while locked closes the locked document, and the window with it is not locked
        Gui.clickAndWait(Gui.item(owner, 0, 8));
        Gui.clickAndWait(Gui.item(owner, 0, 0));
        assertFalse(locked());
        assertFalse(Gui.item(owner, 0, 9).isEnabled());
        Gui.click(((JMenu) Gui.item(owner, 0, 2)).getItem(0));
        Gui.password("secret-one", null);
        Gui.idle();
    }

    @Test
    public void lockFallsAfterASpellWithoutActivitySoonerWhileInactive() throws Exception {
        // the focus manager passes a deactivation on only for the window it holds active
        Gui.later(new Event(owner, new WindowEvent(owner, WindowEvent.WINDOW_ACTIVATED)));
        Gui.later(new Event(owner, new WindowEvent(owner, WindowEvent.WINDOW_DEACTIVATED)));
        Gui.idle();
        int inactive = countdown().getInt(timer());
        Gui.later(new Event(owner.getContentPane(), new MouseEvent(owner.getContentPane(), MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        Gui.idle();
        assertTrue(inactive < countdown().getInt(timer()));

        countdown().setInt(timer(), 2);
        long end = System.currentTimeMillis() + 10000L;
        while (!locked() && System.currentTimeMillis() < end) {
            Thread.sleep(100L);
        }
        assertTrue(locked());
        Gui.click(Gui.item(owner, 0, 9));
        Gui.password("secret-one", null);
        Gui.idle();
        assertFalse(locked());
    }

    private static Object timer() throws Exception {
        Field field = FileActions.class.getDeclaredField("lockTimer");
        field.setAccessible(true);
        return field.get(null);
    }

    private static Field countdown() throws Exception {
        Field field = Class.forName("unnamed.AutoSaveTimer").getDeclaredField("countdown");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void generatorFillsAPasswordOfTheChosenLength() throws Exception {
        Gui.click(Gui.item(owner, 2, 0));
        JDialog dialog = Gui.dialog(JSlider.class);
        assertTrue(dialog instanceof SliderDialog);
        JSlider slider = (JSlider) Gui.find(dialog, JSlider.class);
        slider.setValue(20);
        Gui.clickAndWait((JButton) Gui.find(dialog, JButton.class));
        String password = ((JTextField) Gui.find(dialog, JTextField.class)).getText();
        assertEquals(20, password.length());
        Gui.clickAndWait((JButton) Gui.find(dialog, JButton.class));
        assertFalse(password.equals(((JTextField) Gui.find(dialog, JTextField.class)).getText()));
        dialog.setVisible(false);
    }

    @Test
    public void languageMenuStoresTheChoiceForTheNextStart() throws Exception {
        Gui.click(Gui.item(owner, 3, 2));
        assertEquals("The language applies from the next start.", Gui.message());
        RunSecuredStorage.shutdown();
        PropertyStore store = new PropertyStore(":=");
        store.load(Settings.dataFolderPath + DataFolderSetup.dataFileName);
        assertEquals(2, store.getInt(MessageBundle.stringSource.text(), -1));
    }

    /**
     * With the stand-in version server the version is expired; without an answer the program goes
     * on and reopens the most recent file.
     */
    @Test
    public void versionCheckFindsANewerBuildOrReopensTheRecentFile() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        Process server = new ProcessBuilder(new String[] { "java", "stubs/VersionServer.java", Integer.toString(port) })
                .directory(new File(System.getProperty("user.dir"))).inheritIO().start();
        try {
            long end = System.currentTimeMillis() + 30000L;
            while (true) {
                try {
                    new Socket("127.0.0.1", port).close();
                    break;
                } catch (Exception notYet) {
                    assertTrue(System.currentTimeMillis() < end);
                    Thread.sleep(200L);
                }
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", Integer.toString(port));
            Gui.click(Gui.item(owner, 4, 1));
            assertEquals("This version has expired. Open the licence page?", Gui.answer(JOptionPane.NO_OPTION));
        } finally {
            server.destroy();
            server.waitFor();
        }
        // the proxy no longer answers, so the check finds nothing newer
        Gui.click(Gui.item(owner, 4, 1));
        assertEquals("Password of locked.pws", Gui.password("secret-one", null));
        Gui.idle();
        assertEquals(document.getAbsoluteFile(), owner.currentFile.getAbsoluteFile());
        assertEquals(1, owner.rootNode.getChildCount());
    }

    @Test
    public void aboutShowsNameVersionAndBuild() throws Exception {
        Gui.click(Gui.item(owner, 4, 2));
        assertEquals("Secured Storage 1.3 (build 1008311130)", Gui.message());
    }

    /**
     * Where the desktop has no browser, the items run to the call that hands the page to it.
     */
    @Test
    public void helpAndLicencePagesGoToTheDesktopBrowser() throws Exception {
        Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            Gui.clickAndWait(Gui.item(owner, 4, 0));
            Gui.clickAndWait(Gui.item(owner, 5, 0));
        } finally {
            System.setErr(err);
        }
        String text = trace.toString();
        assertEquals(2, text.split("java.awt.Desktop.browse").length - 1);
        assertTrue(text.indexOf("ExportItemAction.actionPerformed") > 0);
    }

    /** Dispatches an event on the event thread. */
    static final class Event implements Runnable {
        private java.awt.Component target;
        private java.awt.AWTEvent event;

        Event(java.awt.Component target, java.awt.AWTEvent event) {
            this.target = target;
            this.event = event;
        }

        public void run() {
            target.dispatchEvent(event);
        }
    }
}
