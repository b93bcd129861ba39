package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;


/**
 * A press on the panel or a scroll pane is activity and restarts the long lock timer.
 */
final class PanelMouseListener extends MouseAdapter {
    private MainWindow owner;

    PanelMouseListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        FileActions.resetLongTimer(owner);
    }
}
