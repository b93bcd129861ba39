package unnamed;


/**
 * Adds a new folder of the default kind at the top level.
 */
final class OpenItemAction extends KeyItemAction {

    OpenItemAction(MainWindow owner) {
        super(owner, true, FileActions.defaultItem);
    }
}
