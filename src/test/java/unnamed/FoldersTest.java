package unnamed;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.datatransfer.*;
import java.awt.dnd.*;
import java.awt.event.*;
import java.io.File;

import javax.swing.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.core.BaseTreeNode;

/** Folders and entries through menus, right-click menus, editors, drag and drop and the toolbar. */
public class FoldersTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static MainWindow owner;
    static JTree tree;
    static JTable table;

    @BeforeClass
    public static void start() throws Exception {
        owner = Gui.start(dir.getRoot(), 0);
        Gui.idle();
        tree = owner.tree;
        table = owner.table;
    }

    @Before
    public void emptyDocument() throws Exception {
        on(RESET, null, 0, 0);
    }

    @Test
    public void foldersAreAddedOnTopOrUnderTheSelectionPlainlyOrByKindAndChangeKind() throws Exception {
        BaseTreeNode folder = folder();
        assertTrue(folder.parent == owner.rootNode && folder.index == 9);
        add(1);
        assertSame(folder, node("Folder, Folder").parent);
        clickRow(null, 3); // right-click below the rows: the tree's menu, kind Bank on top
        Gui.clickAndWait(owner.newFolderMenu.getItem(0));
        assertSame(owner.rootNode, node("Bank").parent);
        clickRow(node("Bank"), 3);
        Gui.clickAndWait(owner.newSubFolderMenu.getItem(2));
        BaseTreeNode mail = node("Bank, E-mail");
        assertTrue(mail.index == 2 && tree.getRowForPath(mail.getPath()) >= 0);
        clickRow(mail, 3);
        Gui.clickAndWait(owner.kindMenu.getItem(13));
        assertEquals(13, mail.index);
        assertSame(FileActions.getIcon(13), on(ICON, mail, 0, 0));
    }

    @Test
    public void newFolderNamesAreCountedUpAmongSiblingsOnly() throws Exception {
        add(0);
        add(0);
        add(0);
        select(node("Folder 1"));
        add(1);
        add(1);
        assertTrue(has("Folder") && has("Folder 2") && has("Folder 1, Folder") && has("Folder 1, Folder 1"));
        assertEquals(6, owner.nodesByKey.size());
    }

    @Test
    public void renamingAFolderInTheTreeRekeysItsSubtree() throws Exception {
        BaseTreeNode folder = folder();
        add(1);
        add(6); // Rename folder, right after New sub-folder
        rename("Mail");
        assertSame(folder, node("Mail"));
        assertTrue(has("Mail, Folder") && !has("Folder") && !has("Folder, Folder") && !tree.isEditable());
        clickRow(folder, 1); // a second press on the selected folder
        rename("Web");
        assertSame(folder, node("Web"));
        assertTrue(has("Web, Folder") && !has("Mail") && !has("Mail, Folder"));
    }

    @Test
    public void folderItemsNeedASelectionAndDeleteAsksThenRemovesTheSubtree() throws Exception {
        JMenuItem[] items = { folders(1), folders(3), folders(4), folders(6), owner.newSubFolderMenu,
            owner.kindMenu, owner.exportPopupItem, owner.importPopupItem, owner.renamePopupItem };
        add(0);
        enabled(items, false);
        select(node("Folder"));
        add(1);
        enabled(items, true);
        Gui.click(folders(7));
        assertEquals("Delete Folder and everything in it?", answer(JOptionPane.NO_OPTION));
        assertTrue(has("Folder, Folder"));
        Gui.click(folders(7));
        answer(JOptionPane.YES_OPTION);
        assertEquals(1, owner.nodesByKey.size());
        assertEquals(0, tree.getRowCount() + table.getRowCount());
        enabled(items, false);
    }

    @Test
    public void entriesAreTypedIntoTheLastRowAndEditedInPlace() throws Exception {
        folder();
        assertEquals(1, table.getRowCount());
        put(0, "Bank", "joe", "pw");
        assertEquals(2, table.getRowCount());
        assertEquals("pw", table.getValueAt(0, 2));
        assertEquals("joe", on(CELL, null, 0, 1));
        assertEquals("********", on(CELL, null, 0, 2));
        JTextArea area = (JTextArea) on(EDIT, null, 0, 3);
        type(area, "ab");
        ctrl(area, KeyEvent.VK_Z);
        assertEquals("a", area.getText());
        ctrl(area, KeyEvent.VK_Y);
        assertEquals("ab", area.getText());
        for (int i = 0; i < 3; i++) {
            ctrl(area, KeyEvent.VK_Z); // no further back than the cell's own value
        }
        assertEquals("", area.getText());
        ctrl(area, KeyEvent.VK_Y);
        ctrl(area, KeyEvent.VK_Y);
        assertEquals("ab", area.getText());
        ctrl(area, KeyEvent.VK_ENTER);
        type(area, "c");
        on(STOP, table.getCellEditor(), 0, 0);
        assertEquals("ab\nc", table.getValueAt(0, 3));
        on(CELL, null, 0, 3); // the row grows to both lines
        assertTrue(table.getRowHeight(0) > table.getRowHeight(1));
    }

    @Test
    public void rowMenuCopiesUserOrPasswordAndDeletesTheSelectedRows() throws Exception {
        folder();
        put(0, "A", "ua", "pa");
        put(1, "B", "ub", "pb");
        put(2, "C", "uc", "pc");
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        for (int i = 0; i < 2; i++) {
            clickCell(1);
            Gui.clickAndWait(shown(i));
            assertEquals(i == 0 ? "ub" : "pb", clipboard.getData(DataFlavor.stringFlavor));
        }
        on(SELECT, null, 0, 1);
        for (int i = 0; i < 2; i++) {
            clickCell(0);
            Gui.click(shown(2));
            answer(i == 0 ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION);
            assertEquals(4 - 2 * i, table.getRowCount());
        }
        assertEquals("C", table.getValueAt(0, 0));
    }

    @Test
    public void droppedFolderMovesUnderTheTargetOrToTheTopAndStaysKeyed() throws Exception {
        BaseTreeNode folder = folder();
        add(1);
        add(0);
        select(folder);
        assertTrue(drop(tree, node("Folder 1"), tree).done);
        assertSame(folder, node("Folder 1, Folder"));
        assertTrue(has("Folder 1, Folder, Folder") && !has("Folder") && !has("Folder, Folder"));
        assertSame(folder, owner.selectedNode);
        Container infoPanel = (Container) tree.getParent().getParent().getParent().getComponent(1);
        drop(Gui.find(infoPanel, JLabel.class), null, tree);
        assertSame(folder, node("Folder"));
        assertTrue(has("Folder, Folder") && !has("Folder 1, Folder") && !has("Folder 1, Folder, Folder"));
    }

    @Test
    public void aFolderDroppedIntoItsOwnSubFoldersIsRefused() throws Exception {
        BaseTreeNode folder = folder();
        add(1);
        select(node("Folder, Folder"));
        add(1);
        select(folder);
        String[] targets = { "Folder, Folder", "Folder, Folder, Folder" };
        for (int i = 0; i < 2; i++) {
            drop(tree, node(targets[i]), tree);
            assertEquals("A folder cannot move into one of its own sub-folders.", answer(JOptionPane.OK_OPTION));
            assertSame(owner.rootNode, folder.parent);
            assertEquals(4, owner.nodesByKey.size());
        }
    }

    @Test
    public void droppedRowsMoveIntoTheTargetFolder() throws Exception {
        BaseTreeNode source = folder();
        put(0, "x", "u", "p");
        put(1, "y", "", "");
        put(2, "z", "", "");
        add(0);
        on(SELECT, null, 0, 2); // Folder 1 was never selected, so it has no entries table yet
        assertTrue(drop(tree, node("Folder 1"), table).done);
        assertSame(source, owner.selectedNode);
        assertEquals(2, table.getRowCount());
        assertEquals("y", table.getValueAt(0, 0));
        select(node("Folder 1"));
        assertEquals(3, table.getRowCount());
        assertEquals("x", table.getValueAt(0, 0));
        assertEquals("p", table.getValueAt(0, 2));
        assertEquals("z", table.getValueAt(1, 0));
    }

    @Test
    public void toolbarButtonsDoWhatTheirItemsDoAndFollowThemWhileLocked() throws Exception {
        buttonsFollowItems();
        Gui.clickAndWait(button(folders(0)));
        select(node("Folder"));
        buttonsFollowItems();
        Gui.clickAndWait(button(folders(1)));
        assertTrue(has("Folder, Folder"));
        Gui.clickAndWait(button(folders(6)));
        rename("Mail");
        Gui.click(Gui.item(owner, 0, 5)); // Lock needs a saved document
        Gui.choose(new File(dir.getRoot(), "doc"));
        Gui.password("secret123", "secret123");
        answer(JOptionPane.OK_OPTION);
        Gui.clickAndWait(button(Gui.item(owner, 0, 8)));
        assertFalse(tree.isShowing() || folders(0).isEnabled());
        buttonsFollowItems();
        Gui.click(button(Gui.item(owner, 0, 9)));
        Gui.password("secret123", null);
        Gui.idle();
        assertTrue(tree.isShowing());
        buttonsFollowItems();
        Gui.click(button(folders(7)));
        answer(JOptionPane.YES_OPTION);
        assertEquals(1, owner.nodesByKey.size());
    }

    static JMenuItem folders(int index) {
        return Gui.item(owner, 1, index);
    }

    static void add(int index) throws Exception {
        Gui.clickAndWait(Gui.item(owner, 1, index));
    }

    static BaseTreeNode node(String names) {
        BaseTreeNode node = (BaseTreeNode) owner.nodesByKey.get("[, " + names + "]");
        assertNotNull("no key for " + names, node);
        return node;
    }

    static boolean has(String names) {
        return owner.nodesByKey.containsKey("[, " + names + "]");
    }

    /** A new top-level folder, selected. */
    static BaseTreeNode folder() throws Exception {
        add(0);
        select(node("Folder"));
        return node("Folder");
    }

    /** Presses the row unless it is selected (a second press would start editing). */
    static void select(BaseTreeNode node) throws Exception {
        if (!tree.isPathSelected(node.getPath())) {
            clickRow(node, 1);
        }
        assertSame(node, owner.selectedNode);
    }

    /** Clicks with button 1 or 3 on the node's label, or below the rows for null. */
    static void clickRow(BaseTreeNode node, int button) throws Exception {
        Rectangle r = node == null ? new Rectangle(2, tree.getHeight() - 4, 0, 0) : tree.getPathBounds(node.getPath());
        mouse(tree, r.x + r.width - 3, r.y + r.height / 2, button);
    }

    static void clickCell(int row) throws Exception {
        // rendering every cell first settles the row heights that the renderer sets
        for (int i = 0; i < table.getRowCount() * 4; i++) {
            on(CELL, null, i / 4, i % 4);
        }
        Rectangle r = table.getCellRect(row, 1, true);
        mouse(table, r.x + 5, r.y + r.height / 2, 3);
    }

    static void mouse(Component c, int x, int y, int button) throws Exception {
        int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
        for (int i = 0; i < 3; i++) {
            int down = i > 0 ? 0 : button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
            on(EVENT, new MouseEvent(c, ids[i], 0L, down, x, y, 1, i == 0 && button == 3, button), 0, 0);
        }
    }

    /** The item at index of the popup menu shown. */
    static JMenuItem shown(int index) {
        return (JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(index);
    }

    /** Answers the dialog and waits for what the answer does. */
    static String answer(int option) throws Exception {
        String message = Gui.answer(option);
        Gui.idle();
        return message;
    }

    static void rename(String name) throws Exception {
        for (int i = 0; i < 100 && !tree.isEditing(); i++) {
            Thread.sleep(50L);
        }
        assertTrue(tree.isEditing());
        ((JTextField) Gui.find(tree, JTextField.class)).setText(name);
        on(STOP, tree.getCellEditor(), 0, 0);
    }

    /** Types name, user and password into the row through the cell editors. */
    static void put(int row, String name, String user, String password) throws Exception {
        String[] values = { name, user, password };
        for (int i = 0; i < 3; i++) {
            type((Component) on(EDIT, null, row, i), values[i]);
            on(STOP, table.getCellEditor(), 0, 0);
        }
    }

    static void type(Component c, String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            on(EVENT, new KeyEvent(c, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, text.charAt(i)), 0, 0);
        }
    }

    static void ctrl(Component c, int key) throws Exception {
        on(EVENT, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0L, InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED), 0, 0);
    }

    /**
     * Drags what TreeTransferHandler hands over from source over the node's row (null: the
     * target's corner) and drops it on target, on the event thread; a message it shows stays open.
     */
    static Drop drop(Component target, BaseTreeNode node, JComponent source) throws Exception {
        Rectangle r = node == null ? new Rectangle(0, 0, 4, 4) : tree.getPathBounds(node.getPath());
        Drop drop = new Drop(target.getDropTarget(), new Point(r.x + r.width / 2, r.y + r.height / 2),
                ((TreeTransferHandler) source.getTransferHandler()).createTransferable(source));
        Gui.later(new Do(DROP, drop, 0, 0));
        Gui.idle();
        return drop;
    }

    static void enabled(JMenuItem[] items, boolean enabled) {
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i].getText(), enabled, items[i].isEnabled());
        }
        buttonsFollowItems();
    }

    /** The toolbar button with the item's text as tooltip, or null. */
    static AbstractButton button(JMenuItem item) {
        Component[] buttons = ((Container) Gui.find(owner.getContentPane(), JToolBar.class)).getComponents();
        for (int i = 0; i < buttons.length; i++) {
            if (item.getText().equals(((JComponent) buttons[i]).getToolTipText())) {
                return (AbstractButton) buttons[i];
            }
        }
        return null;
    }

    /** Each of the 12 toolbar buttons is enabled exactly when its item is. */
    static void buttonsFollowItems() {
        int count = 0;
        for (int m = 0; m < 3; m++) {
            for (int k = 0; k < owner.getJMenuBar().getMenu(m).getItemCount(); k++) {
                JMenuItem item = Gui.item(owner, m, k);
                AbstractButton button = item == null ? null : button(item);
                if (button != null) {
                    assertEquals(item.getText(), item.isEnabled(), button.isEnabled());
                    count++;
                }
            }
        }
        assertEquals(12, count);
    }

    static Object on(int op, Object a, int i, int j) throws Exception {
        Do task = new Do(op, a, i, j);
        SwingUtilities.invokeAndWait(task);
        return task.result;
    }

    static final int RESET = 0, EVENT = 1, EDIT = 2, STOP = 3, SELECT = 4, DROP = 5, ICON = 6, CELL = 7;

    /** One step on the event thread; EDIT gives the editor's text area, ICON and CELL what is drawn. */
    static final class Do implements Runnable {
        int op, i, j;
        Object a, result;

        Do(int op, Object a, int i, int j) {
            this.op = op;
            this.a = a;
            this.i = i;
            this.j = j;
        }

        public void run() {
            if (op == RESET) {
                tree.cancelEditing();
                if (table.isEditing()) {
                    table.getCellEditor().cancelCellEditing();
                }
                MenuSelectionManager.defaultManager().clearSelectedPath();
                owner.modified = false;
                owner.resetDocument();
            } else if (op == EVENT) {
                ((Component) ((AWTEvent) a).getSource()).dispatchEvent((AWTEvent) a);
            } else if (op == EDIT) {
                table.editCellAt(i, j);
                result = Gui.find((Container) table.getEditorComponent(), JTextArea.class);
            } else if (op == STOP) {
                ((CellEditor) a).stopCellEditing();
            } else if (op == SELECT) {
                table.setRowSelectionInterval(i, i);
                table.addRowSelectionInterval(j, j);
            } else if (op == DROP) {
                Drop drop = (Drop) a;
                DropTarget target = drop.getDropTargetContext().getDropTarget();
                target.dragOver(new DropTargetDragEvent(drop.getDropTargetContext(), drop.getLocation(),
                        DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
                target.drop(drop);
            } else if (op == ICON) {
                BaseTreeNode node = (BaseTreeNode) a;
                int row = tree.getRowForPath(node.getPath());
                result = ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
                        tree.isExpanded(row), node.isLeaf(), row, false)).getIcon();
            } else {
                result = ((JTextArea) table.prepareRenderer(table.getCellRenderer(i, j), i, j)).getText();
            }
        }
    }

    /** A drop as the drag machinery delivers it, holding the dragged payload. */
    static final class Drop extends DropTargetDropEvent {
        private Transferable payload;
        boolean done;

        Drop(DropTarget target, Point at, Transferable payload) {
            super(target.getDropTargetContext(), at, DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE);
            this.payload = payload;
        }

        public Transferable getTransferable() {
            return payload;
        }

        public void acceptDrop(int action) {
        }

        public void dropComplete(boolean success) {
            done = success;
        }
    }
}
