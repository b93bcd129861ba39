package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Adds a new folder of the default kind under the selected folder.
 */
final class NewItemAction implements ActionListener {
    private MainWindow owner;

    NewItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.addNewEntry(FileActions.defaultItem);
    }
}
