package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Exports the selected folder to a new file.
 */
final class MoveItemAction implements ActionListener {
    private MainWindow owner;

    MoveItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.chooseFile(true);
    }
}
