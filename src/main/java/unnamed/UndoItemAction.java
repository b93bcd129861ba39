package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Unlock: asks for the password of the locked document.
 */
final class UndoItemAction implements ActionListener {
    private MainWindow owner;

    UndoItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.unlockDocument();
    }
}
