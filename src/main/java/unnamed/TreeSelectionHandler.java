package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import app.core.BaseTreeNode;


/**
 * Makes the newly selected folder the window's selected node.
 */
final class TreeSelectionHandler implements TreeSelectionListener {
    private MainWindow owner;

    TreeSelectionHandler(MainWindow owner) {
        this.owner = owner;
    }

    public final void valueChanged(TreeSelectionEvent e) {
        TreePath path = e.getNewLeadSelectionPath();
        if (path != null) {
            owner.setSelectedNode((BaseTreeNode) owner.nodesByKey.get(path.toString()));
        }
    }
}
