package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Adds a new folder of the default kind at the top level.
 */
final class OpenItemAction implements ActionListener {
    private MainWindow owner;

    OpenItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.addEntryToRoot(FileActions.defaultItem);
    }
}
