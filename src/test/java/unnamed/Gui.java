package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import app.core.MessageBundle;
import app.core.PasswordDialog;
import app.core.PropertyStore;
import app.core.Settings;

/**
 * Test helper: starts the program as a user would and answers its modal dialogs from the test
 * thread while the event thread waits in them.
 */
final class Gui {

    private static final long TIMEOUT = 20000L;

    /**
     * Starts the program in dir with the language index already stored, and returns its window once
     * the start-up tasks have run.
     */
    static MainWindow start(File dir, int language) throws Exception {
        Settings.dataFolderPath = dir.getAbsolutePath() + File.separator;
        PropertyStore store = new PropertyStore(":=");
        store.setInt(MessageBundle.stringSource.text(), language);
        store.save(Settings.dataFolderPath + app.core.DataFolderSetup.dataFileName);
        RunSecuredStorage.main(new String[0]);
        return window();
    }

    /** Waits for the main window and for the event thread to be idle. */
    static MainWindow window() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof MainWindow && frames[i].isShowing()) {
                    idle();
                    return (MainWindow) frames[i];
                }
            }
            Thread.sleep(50L);
        }
        throw new AssertionError("no main window");
    }

    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(new Nothing());
    }

    /** The item at index of the menu bar's menu m (separators count). */
    static javax.swing.JMenuItem item(MainWindow owner, int m, int index) {
        return owner.getJMenuBar().getMenu(m).getItem(index);
    }

    /** Clicks on the event thread without waiting, so the test can answer what the click opens. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(new Click(button));
    }

    /** Clicks and waits until the click is handled; for clicks that open no modal dialog. */
    static void clickAndWait(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(new Click(button));
    }

    /** Runs on the event thread without waiting. */
    static void later(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    /** Waits for a shown dialog holding a component of the given class. */
    static JDialog dialog(Class holding) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof JDialog && windows[i].isShowing()
                        && find((JDialog) windows[i], holding) != null) {
                    // once the event thread answers, the dialog's modal loop is running
                    idle();
                    return (JDialog) windows[i];
                }
            }
            Thread.sleep(50L);
        }
        throw new AssertionError("no dialog with " + holding.getName());
    }

    /**
     * Answers the message or question shown with the option given; returns its message. The answer
     * is given on the event thread, so the dialog's modal loop has ended before later events run.
     */
    static String answer(int option) throws Exception {
        JDialog dialog = dialog(JOptionPane.class);
        JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(new Answer(pane, option));
        waitHidden(dialog);
        return message;
    }

    /** Closes the message shown and returns it. */
    static String message() throws Exception {
        return answer(JOptionPane.OK_OPTION);
    }

    /** Enters a password, and a confirmation when given, and presses OK; returns the prompt. */
    static String password(String password, String confirm) throws Exception {
        JDialog dialog = dialog(JPasswordField.class);
        PasswordDialog prompt = (PasswordDialog) dialog;
        String text = prompt.messageLabel.getText();
        ((JPasswordField) find(dialog, JPasswordField.class)).setText(password);
        if (confirm != null) {
            prompt.confirmField.setText(confirm);
        }
        click((AbstractButton) find(dialog, javax.swing.JButton.class));
        waitHidden(dialog);
        return text;
    }

    /** Cancels the password prompt shown. */
    static void cancelPassword() throws Exception {
        JDialog dialog = dialog(JPasswordField.class);
        dialog.setVisible(false);
        waitHidden(dialog);
    }

    /** Chooses the file in the file chooser shown. */
    static void choose(File file) throws Exception {
        JDialog dialog = dialog(JFileChooser.class);
        SwingUtilities.invokeAndWait(new Choose((JFileChooser) find(dialog, JFileChooser.class), file));
        waitHidden(dialog);
    }

    static void waitHidden(Window window) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (window.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still shown");
            }
            Thread.sleep(20L);
        }
    }

    /** The first component of the given class, depth first. */
    static Component find(Container container, Class type) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Does nothing; invokeAndWait of it waits for the events queued before it. */
    static final class Nothing implements Runnable {
        public void run() {
        }
    }

    /** Chooses on the event thread, so the chooser's own events cannot come between. */
    static final class Choose implements Runnable {
        private JFileChooser chooser;
        private File file;

        Choose(JFileChooser chooser, File file) {
            this.chooser = chooser;
            this.file = file;
        }

        public void run() {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        }
    }

    static final class Answer implements Runnable {
        private JOptionPane pane;
        private int option;

        Answer(JOptionPane pane, int option) {
            this.pane = pane;
            this.option = option;
        }

        public void run() {
            pane.setValue(Integer.valueOf(option));
        }
    }

    static final class Click implements Runnable {
        private AbstractButton button;

        Click(AbstractButton button) {
            this.button = button;
        }

        public void run() {
            button.doClick();
        }
    }
}
