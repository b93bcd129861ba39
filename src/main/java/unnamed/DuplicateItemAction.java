package unnamed;

import app.core.DirectoryNode;


/**
 * Imports a saved file into the selected folder.
 */
final class DuplicateItemAction extends ImportItemAction {

    DuplicateItemAction(MainWindow owner) {
        super(owner);
    }

    final DirectoryNode target() {
        return (DirectoryNode) owner.selectedNode;
    }
}
