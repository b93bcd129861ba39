package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.BaseTreeNode;
import app.core.ConfigHolder;
import app.core.PropertyStore;
import app.core.Settings;

/**
 * Documents: New, Save, Save as, Open, recent files, backups, export and import, Exit.
 */
public class DocumentsTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static MainWindow owner;

    static final String PW = "first pass";

    /** fill() as tree() shows it; folders take the default kind's name. */
    static final String DOC = "Folder 1:9()[]Folder:0(mail|ann|pw 1|a, b < c > d;)"
            + "[Folder:5(shop|bob|secret|;)[Folder:17()[]]]";

    @BeforeClass
    public static void start() throws Exception {
        owner = Gui.start(dir.getRoot(), 0);
    }

    @Test
    public void newOffersToSaveChangesThenEmptiesTheDocument() throws Exception {
        fresh();
        fill();
        click(0, 0);
        assertEquals("Save the changes to this document?", Gui.answer(JOptionPane.YES_OPTION));
        choose("kept");
        Gui.password(PW, PW);
        saved();
        assertEquals("", tree(owner.rootNode));
        assertEquals(null, owner.currentFile);
        assertTrue(file("kept").length() > 0);
    }

    @Test
    public void saveAsksANewPasswordTwiceThenTheSameOne() throws Exception {
        fresh();
        fill();
        click(0, 5);
        choose("doc");
        assertEquals("New password for doc.pws", Gui.password("short", "short"));
        assertEquals("A password needs at least 8 characters.", Gui.message());
        Gui.password(PW, PW + "x");
        assertEquals("The passwords differ.", Gui.message());
        Gui.password(PW, PW);
        saved();
        assertEquals(file("doc"), owner.currentFile);
        String bytes = new String(Files.readAllBytes(file("doc").toPath()), "ISO-8859-1");
        assertTrue(bytes.length() > 0 && bytes.indexOf("secret") < 0 && bytes.indexOf("shop") < 0);

        folder(null, 9);
        click(0, 5);
        assertEquals("Password of doc.pws, to save", Gui.password("other pass", null));
        assertEquals("The passwords differ.", Gui.message());
        Gui.password(PW, null);
        saved();
        assertTrue(!owner.modified);
        saveAs("copy");
        assertEquals(file("copy"), owner.currentFile);
    }

    @Test
    public void openBringsBackFoldersWithKindsAndEntries() throws Exception {
        fresh();
        fill();
        assertEquals(DOC, tree(owner.rootNode));
        saveAs("full");
        fresh();
        assertEquals("Password of full.pws", open("full", PW));
        Gui.idle();
        assertEquals(DOC, tree(owner.rootNode));
        assertEquals(file("full"), owner.currentFile);
    }

    @Test
    public void openRefusesAWrongPasswordOrADamagedFileLeavingItEmpty() throws Exception {
        fresh();
        fill();
        saveAs("locked");
        open("locked", "wrong pass");
        assertEquals("Wrong password or damaged file.", Gui.message());
        Gui.dialog(JPasswordField.class);
        assertEquals("", tree(owner.rootNode));
        assertEquals(null, owner.currentFile);
        Gui.cancelPassword();
        assertEquals("The file was not opened: no password was given.", Gui.message());

        // one enciphered byte changed mid-file: after the IV, blocks of 8 bytes and a count
        byte[] bytes = Files.readAllBytes(file("locked").toPath());
        bytes[8 + 9 * ((bytes.length - 8) / 18) + 4] ^= 0x55;
        Files.write(file("damaged").toPath(), bytes);
        open("damaged", PW);
        assertEquals("Wrong password or damaged file.", Gui.message());
        Gui.cancelPassword();
        Gui.message();
        assertEquals("", tree(owner.rootNode));
        assertTrue(!FileActions.recentFiles.contains(file("damaged").getAbsolutePath()));
    }

    @Test
    public void recentFilesPutTheLastFirstOpenAndDropMissingOnes() throws Exception {
        fresh();
        for (int i = 0; i < 9; i++) {
            saveAs("recent" + i);
        }
        JMenu recent = (JMenu) Gui.item(owner, 0, 2);
        int shown = 0;
        for (int i = 0; i < recent.getItemCount(); i++) {
            if (recent.getItem(i).isVisible()) {
                assertEquals(file("recent" + (8 - i)).getAbsolutePath(), recent.getItem(i).getText());
                shown++;
            }
        }
        assertEquals(8, shown);
        assertEquals(8, FileActions.recentFiles.size());

        Gui.click(recent.getItem(3));
        Gui.password(PW, null);
        Gui.idle();
        assertEquals(file("recent5"), owner.currentFile);
        assertEquals(file("recent5").getAbsolutePath(), recent.getItem(0).getText());

        String gone = file("recent8").getAbsolutePath();
        assertTrue(new File(gone).delete());
        Gui.click(recent.getItem(1));
        assertEquals(gone + " no longer exists.", Gui.message());
        Gui.idle();
        assertEquals(file("recent7").getAbsolutePath(), recent.getItem(1).getText());
        assertTrue(!FileActions.recentFiles.contains(gone));
    }

    @Test
    public void eachSaveKeepsThreeBackupsThatReopen() throws Exception {
        fresh();
        saveAs("versions");
        for (int v = 1; v <= 4; v++) {
            folder(null, 9);
            click(0, 5);
            Gui.password(PW, null);
            saved();
        }
        JMenu menu = (JMenu) Gui.item(owner, 0, 3);
        for (int i = 1; i <= 4; i++) {
            File backup = new File(Settings.dataFolderPath + "backup", "versions.pws." + i);
            assertEquals(i <= 3, backup.exists());
            if (i <= 3) {
                assertEquals("Backup " + i + ": versions.pws." + i + ", "
                        + new Date(backup.lastModified()).toLocaleString(), menu.getItem(i - 1).getText());
            }
        }
        Gui.click(menu.getItem(1));
        Gui.password(PW, null);
        Gui.idle();
        assertEquals(2, owner.rootNode.getChildCount());
        assertEquals(file("versions"), owner.currentFile);
        fresh(); // New: no backups of a closed document
        assertTrue(!menu.isEnabled());
    }

    @Test
    public void exportedFolderImportsIntoAFolderOrAtTopLevel() throws Exception {
        fresh();
        BaseTreeNode sub = fill();
        String part = tree(sub.parent);
        run(new Edit(sub, -1, null));
        click(1, 3);
        choose("part");
        assertEquals("New password for part.pws", Gui.password("other pass", "other pass"));
        assertEquals("Folder exported to part.pws.", Gui.message());

        fresh();
        folder(null, 3);
        click(1, 4);
        choose("part");
        Gui.password(PW, null);
        assertEquals("Wrong password or damaged file.", Gui.message());
        Gui.password("other pass", null);
        assertEquals("part.pws imported.", Gui.message());
        Gui.idle();
        assertEquals("Folder:3()[" + part + "]", tree(owner.rootNode));
        assertTrue(owner.modified);

        fresh();
        click(4, 3);
        choose("part");
        Gui.password("other pass", null);
        assertEquals("part.pws imported.", Gui.message());
        Gui.idle();
        assertEquals(part, tree(owner.rootNode));
    }

    @Test
    public void exitKeepsTheWindowAndRecentFilesForTheNextStart() throws Exception {
        fresh();
        String gone = saveAs("gone").getAbsolutePath();
        String last = saveAs("last").getAbsolutePath();
        run(new Edit(null, 0, null));
        System.setSecurityManager(new NoExit());
        try {
            assertTrue(exit(owner));
            PropertyStore store = settings();
            String[] keys = {"width", "height", "x", "y", "divider", "column0", "column1", "column2", "recent1", "recent2"};
            String[] values = {"700", "500", "30", "40", "150", "100", "90", "80", last, gone};
            for (int i = 0; i < keys.length; i++) {
                assertEquals(values[i], store.getString(keys[i]));
            }

            FileActions.recentFiles.removeAllElements(); // statics start empty in the next process
            run(new Launcher());
            MainWindow next = null;
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof MainWindow && frames[i] != owner && frames[i].isShowing()) {
                    next = (MainWindow) frames[i];
                }
            }
            assertEquals("Password of last.pws", Gui.password(PW, null));
            Gui.idle();
            assertEquals(last, next.currentFile.getAbsolutePath());
            assertEquals(new Rectangle(30, 40, 700, 500), next.getBounds());
            assertEquals(150, ((JSplitPane) Gui.find(next.getContentPane(), JSplitPane.class)).getDividerLocation());
            for (int i = 0; i < 4; i++) {
                assertEquals(store.getInt("column" + i, -1), next.table.getColumnModel().getColumn(i).getPreferredWidth());
            }
            JMenu recent = (JMenu) Gui.item(next, 0, 2);
            assertEquals(gone, recent.getItem(1).getText());

            // a file dropped from the list stays dropped at the start after
            assertTrue(new File(gone).delete());
            Gui.click(recent.getItem(1));
            Gui.message();
            assertTrue(exit(next));
            store = settings();
            for (int i = 0; i < 10; i++) {
                assertEquals(i < FileActions.recentFiles.size() ? FileActions.recentFiles.elementAt(i) : null,
                        store.getString("recent" + (i + 1)));
            }
            next.dispose();
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Hides what a failed test left open; File > New, declining to save. */
    static void fresh() throws Exception {
        for (int n = 0; n < 9; n++) {
            Gui.idle();
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                    windows[i].setVisible(false);
                }
            }
        }
        boolean modified = owner.modified;
        click(0, 0);
        if (modified) {
            Gui.answer(JOptionPane.NO_OPTION);
        }
        Gui.idle();
    }

    /** Bank folder with an entry, in it a Work one with an entry, in that a Travel one; one more. */
    static BaseTreeNode fill() throws Exception {
        BaseTreeNode top = folder(null, 0);
        run(new Edit(top, -1, new String[] {"mail", "ann", "pw 1", "a, b < c > d"}));
        BaseTreeNode sub = folder(top, 5);
        run(new Edit(sub, -1, new String[] {"shop", "bob", "secret", ""}));
        folder(sub, 17);
        folder(null, 9);
        return sub;
    }

    /** Folders > New top-level folder, or New sub-folder of parent; then the kind. */
    static BaseTreeNode folder(BaseTreeNode parent, int kind) throws Exception {
        BaseTreeNode under = parent == null ? owner.rootNode : parent;
        if (parent != null) {
            run(new Edit(parent, -1, null));
        }
        Gui.clickAndWait(Gui.item(owner, 1, parent == null ? 0 : 1));
        BaseTreeNode node = (BaseTreeNode) under.getChildAt(under.getChildCount() - 1);
        run(new Edit(node, kind, null));
        return node;
    }

    static void click(int menu, int index) {
        Gui.click(Gui.item(owner, menu, index));
    }

    static void choose(String name) throws Exception {
        Gui.choose(new File(dir.getRoot(), name));
    }

    static File file(String name) {
        return new File(dir.getRoot(), name + ".pws");
    }

    /** File > Save as... to a new file under PW. */
    static File saveAs(String name) throws Exception {
        click(0, 6);
        choose(name);
        assertEquals("New password for " + name + ".pws", Gui.password(PW, PW));
        saved();
        return file(name);
    }

    static void saved() throws Exception {
        assertEquals("Saved.", Gui.message());
        Gui.idle();
    }

    static String open(String name, String password) throws Exception {
        click(0, 1);
        choose(name + ".pws");
        return Gui.password(password, null);
    }

    /** File > Exit; true when it came to System.exit. */
    static boolean exit(MainWindow window) throws Exception {
        Edit exit = new Edit(null, 1, null);
        exit.window = window;
        run(exit);
        return exit.stopped;
    }

    static PropertyStore settings() {
        PropertyStore store = new PropertyStore("=");
        store.load(Settings.dataFolderPath + "settings.ini");
        return store;
    }

    static void run(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** The folders under node, sorted: name:kind(name|user|password|notes;...)[sub-folders]. */
    static String tree(BaseTreeNode node) {
        String[] parts = new String[node.getChildCount()];
        for (int i = 0; i < parts.length; i++) {
            BaseTreeNode child = (BaseTreeNode) node.getChildAt(i);
            AttributeTable table = (AttributeTable) child.userObject;
            parts[i] = child.name + ":" + child.index + "(";
            for (int row = 0; table != null && row < table.size(); row++) {
                parts[i] += table.keyAt(row) + "|" + table.getField(row, ConfigHolder.FIRST) + "|"
                        + table.getField(row, ConfigHolder.SECOND) + "|" + table.getField(row, ConfigHolder.THIRD) + ";";
            }
            parts[i] += ")[" + tree(child) + "]";
        }
        Arrays.sort(parts);
        String all = "";
        for (int i = 0; i < parts.length; i++) {
            all += parts[i];
        }
        return all;
    }

    /**
     * Selects node, sets its kind (unless -1) and fills the empty last row. Without a node, kind 0
     * sets the window's bounds, divider and column widths, 1 clicks Exit.
     */
    static final class Edit implements Runnable {
        private BaseTreeNode node;
        private int kind;
        private String[] values;
        MainWindow window;
        boolean stopped;

        Edit(BaseTreeNode node, int kind, String[] values) {
            this.node = node;
            this.kind = kind;
            this.values = values;
        }

        public void run() {
            if (node == null && kind == 0) {
                owner.setExtendedState(Frame.NORMAL);
                owner.setBounds(30, 40, 700, 500);
                owner.validate();
                ((JSplitPane) Gui.find(owner.getContentPane(), JSplitPane.class)).setDividerLocation(150);
                owner.validate();
                int[] widths = {100, 90, 80, owner.table.getWidth() - 270};
                for (int i = 0; i < 4; i++) {
                    owner.table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
                    owner.table.getColumnModel().getColumn(i).setWidth(widths[i]);
                }
            } else if (node == null && kind == 1) {
                try {
                    Gui.item(window, 0, 11).doClick();
                } catch (SecurityException e) {
                    stopped = true;
                }
            } else {
                owner.tree.setSelectionPath(node.getPath());
                if (kind >= 0) {
                    owner.setFolderKind(FileActions.toolbarItems[kind]);
                }
                int row = owner.table.getRowCount() - 1;
                for (int i = 0; values != null && i < values.length; i++) {
                    owner.table.setValueAt(values[i], row, i);
                }
            }
        }
    }

    /** Allows everything but System.exit. */
    static final class NoExit extends SecurityManager {
        public void checkPermission(Permission permission) {
        }

        public void checkPermission(Permission permission, Object context) {
        }

        public void checkExit(int status) {
            throw new SecurityException("exit");
        }
    }
}
