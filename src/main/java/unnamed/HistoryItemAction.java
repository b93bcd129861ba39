package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Reopens backup number i of the current file; the document keeps the file's own name.
 */
final class HistoryItemAction implements ActionListener {
    private MainWindow owner;
    private int i;

    HistoryItemAction(MainWindow owner, int i) {
        this.owner = owner;
        this.i = i;
    }

    public final void actionPerformed(ActionEvent e) {
        FileActions.loadFileInto(owner, owner.currentFile, i, null);
    }
}
