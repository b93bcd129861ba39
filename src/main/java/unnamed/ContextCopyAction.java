package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Copies the password (column 2) of the selected row to the clipboard.
 */
class ContextCopyAction implements ActionListener {
    private MainWindow owner;
    private int column;

    ContextCopyAction(MainWindow owner) {
        this(owner, 2);
    }

    ContextCopyAction(MainWindow owner, int column) {
        this.owner = owner;
        this.column = column;
    }

    public final void actionPerformed(ActionEvent e) {
        int row = owner.table.getSelectedRow();
        if (row >= 0) {
            owner.copyToClipboard((String) owner.tableModel.getValueAt(row, column));
        }
    }
}
