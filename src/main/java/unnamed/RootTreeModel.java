package unnamed;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.core.BaseTreeNode;

/**
 * Tree model of the folder tree; renaming a node in the tree goes through the owner window.
 */
final class RootTreeModel extends DefaultTreeModel {
    private MainWindow owner;

    RootTreeModel(MainWindow owner, TreeNode root) {
        super(root);
        this.owner = owner;
    }

    /**
     * Reloads the tree and expands every folder. Expanding a row adds rows below it, so the
     * row count is read again on each pass.
     */
    final void refresh() {
        reload();
        for (int i = 0; i < owner.tree.getRowCount(); i++) {
            owner.tree.expandRow(i);
        }
    }

    @Override
    public final void valueForPathChanged(TreePath path, Object newValue) {
        BaseTreeNode node = (BaseTreeNode) path.getLastPathComponent();
        owner.renameNode(node, newValue.toString());
        owner.modified = true;
        nodeChanged(node);
    }
}
