package unnamed;


/**
 * Copies the user (column 1) of the selected row to the clipboard.
 */
final class ContextCutAction extends ContextCopyAction {

    ContextCutAction(MainWindow owner) {
        super(owner, 1);
    }
}
