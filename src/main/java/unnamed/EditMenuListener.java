package unnamed;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.TableCellEditor;


/**
 * Commits a pending table edit when the Folders menu opens.
 */
final class EditMenuListener implements MenuListener {
    private MainWindow owner;

    EditMenuListener(MainWindow owner) {
        this.owner = owner;
    }

    public final void menuSelected(MenuEvent e) {
        TableCellEditor editor = owner.table.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
    }

    public final void menuDeselected(MenuEvent e) {
    }

    public final void menuCanceled(MenuEvent e) {
    }
}
