package unnamed;


/**
 * Adds a new folder of the default kind under the selected folder.
 */
final class NewItemAction extends KeyItemAction {

    NewItemAction(MainWindow owner) {
        super(owner, false, FileActions.defaultItem);
    }
}
