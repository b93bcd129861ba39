package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Deletes the selected table rows after confirmation.
 */
final class ContextPasteAction implements ActionListener {
    private MainWindow owner;

    ContextPasteAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.deleteSelectedRows();
    }
}
