package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreePath;


/**
 * Renames the selected folder by editing it in the tree.
 */
final class RenameItemAction implements ActionListener {
    private MainWindow owner;

    RenameItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        TreePath path = owner.tree.getSelectionPath();
        if (path != null) {
            // ProxyDialogController turns editing off again when it ends.
            owner.tree.setEditable(true);
            owner.tree.startEditingAtPath(path);
        }
    }
}
