package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.DirectoryNode;


/**
 * Imports a saved file at the top level of the document.
 */
class ImportItemAction implements ActionListener {
    MainWindow owner;

    ImportItemAction(MainWindow owner) {
        this.owner = owner;
    }

    DirectoryNode target() {
        return owner.rootNode;
    }

    public final void actionPerformed(ActionEvent e) {
        if (FileActions.openFileChecked(owner, target())) {
            owner.modified = true;
            owner.treeModel.refresh();
        }
    }
}
