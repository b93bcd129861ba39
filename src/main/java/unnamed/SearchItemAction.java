package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Checks for a newer version.
 */
final class SearchItemAction implements ActionListener {
    private MainWindow owner;

    SearchItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.launchLicenseDialog();
    }
}
