package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;


final class TableMouseHandler extends MouseAdapter {
    private MainWindow owner;

    TableMouseHandler(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FileActions.resetLongTimer(owner);
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
            int n = owner.table.rowAtPoint(e.getPoint());
            if (n >= 0 && !owner.table.isRowSelected(n)) {
                owner.table.setRowSelectionInterval(n, n);
            }
            owner.showContextMenu(e);
        }
    }
}
