package unnamed;

import app.core.Constants;


/**
 * Opens the licence page on the web site.
 */
final class RefreshItemAction extends ExportItemAction {

    RefreshItemAction(MainWindow owner) {
        super(owner, Constants.LICENSE_URL);
    }
}
