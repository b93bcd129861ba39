package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * New: empties the document, offering first to save unsaved changes.
 */
final class SaveItemAction implements ActionListener {
    private MainWindow owner;

    SaveItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.resetDocument();
    }
}
