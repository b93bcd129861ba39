package app.core;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell editor built on the tree's renderer that reports the end of each edit to a listener.
 */
public final class TreeCellEditorWithListener extends DefaultTreeCellEditor {

	/**
	 * Instantiates a new tree cell editor.
	 * 
	 * @param tree the edited tree, whose renderer must be a DefaultTreeCellRenderer
	 * @param controller the listener told when editing stops or is cancelled
	 */
	public TreeCellEditorWithListener(final JTree tree, final ProxyDialogController controller) {
		super(tree, (DefaultTreeCellRenderer) tree.getCellRenderer());
		addCellEditorListener(controller);
	}

}
