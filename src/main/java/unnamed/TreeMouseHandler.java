package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

import app.core.BaseTreeNode;

/**
 * Left presses select and arm editing; right clicks open a shared popup.
 */
final class TreeMouseHandler extends MouseAdapter {

	TreeMouseHandler(MainWindow mainWindow) {
		panel = mainWindow;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		FileActions.resetLongTimer(panel);
		if (!event.isPopupTrigger() && !SwingUtilities.isRightMouseButton(event)) {
			TableCellEditor editor;
			// Commits any pending table edit before the selection moves.
			if ((editor = panel.table.getCellEditor()) != null) {
				editor.stopCellEditing();
			}
			int selectedTreeRow;
			int[] rows = panel.tree.getSelectionRows();
			// -1 never matches a hit row, so editing stays off.
			if (rows == null || rows.length <= 0) {
				selectedTreeRow = -1;
			} else {
				selectedTreeRow = rows[0];
			}
			int treeRow;
			if ((treeRow = panel.tree.getRowForLocation(event.getX(), event.getY())) >= 0) {
				panel.tree.setSelectionRow(treeRow);
				// Editing turns on only when the press hits the already selected row.
				panel.tree.setEditable(selectedTreeRow == treeRow);
			}
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (panel.loaded) {
			return;
		}
		if (!event.isPopupTrigger() && !SwingUtilities.isRightMouseButton(event)) {
			TreePath path;
			if ((path = panel.tree.getSelectionPath()) != null) {
				// The lookup key is TreePath.toString(), so nodesByKey must use the same string
				// form.
				String pathString = path.toString();
				panel.setSelectedNode((BaseTreeNode) panel.nodesByKey.get(pathString));
			}
			return;
		}
		int row;
		// Selecting the row under the cursor first makes the popup act on it.
		if ((row = panel.tree.getRowForLocation(event.getX(), event.getY())) >= 0) {
			panel.tree.setSelectionRow(row);
			TreePath path;
			if ((path = panel.tree.getSelectionPath()) != null) {
				String pathString = path.toString();
				panel.setSelectedNode((BaseTreeNode) panel.nodesByKey.get(pathString));
			}
		}
		// Built once and reused; tool items are read from FileActions only at this first build.
		if (panel.popupMenu == null) {
			panel.popupMenu = new JPopupMenu();
			panel.popupMenu.add(panel.newFolderMenu);
			panel.addKindItems(true, panel.newFolderMenu);
			panel.popupMenu.add(panel.newSubFolderMenu);
			panel.addKindItems(false, panel.newSubFolderMenu);
			panel.popupMenu.addSeparator();
			panel.popupMenu.add(panel.kindMenu);
			for (int i = 0; i < FileActions.toolbarItemCount; i++) {
				ToolbarItem item = FileActions.toolbarItems[i];
				JMenuItem menuItem = new JMenuItem(item.label, item.icon);
				menuItem.addActionListener(new ItemAction(this, item));
				panel.kindMenu.add(menuItem);
			}
			panel.popupMenu.add(panel.exportPopupItem);
			panel.popupMenu.add(panel.importPopupItem);
			panel.popupMenu.addSeparator();
			panel.popupMenu.add(panel.renamePopupItem);
			panel.popupMenu.add(panel.deletePopupItem);
		}
		panel.popupMenu.show(event.getComponent(), event.getX(), event.getY());
	}

	final MainWindow panel;

}
