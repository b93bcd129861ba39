package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Open: offers to save unsaved changes, then opens a file.
 */
final class SaveAsItemAction implements ActionListener {
    private MainWindow owner;

    SaveAsItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.confirmAndOpen();
    }
}
