package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Opens the recent file at its position in the recent menu.
 */
final class RecentItemAction implements ActionListener {
    private MainWindow owner;
    private int position;

    RecentItemAction(MainWindow owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.openRecentFile(position);
    }
}
