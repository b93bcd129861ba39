package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Deletes the selected folder after confirmation.
 */
final class ClearItemAction implements ActionListener {
    private MainWindow owner;

    ClearItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.deleteSelectedNode();
    }
}
