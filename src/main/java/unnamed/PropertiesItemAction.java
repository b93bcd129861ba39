package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Lock: hides the open document until its password is given again.
 */
final class PropertiesItemAction implements ActionListener {
    private MainWindow owner;

    PropertiesItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.lockDocument(false);
    }
}
