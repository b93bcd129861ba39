package unnamed;

import javax.swing.table.AbstractTableModel;

import app.core.ConfigHolder;
import app.core.Marker;

/**
 * Table model showing the entries of the selected folder, followed by empty rows for new entries.
 */
final class RecordTableModel extends AbstractTableModel {
    private MainWindow owner;
    private String[] columnNames;
    private int emptyRows;

    RecordTableModel(MainWindow owner, String[] columnNames, int emptyRows) {
        this.owner = owner;
        this.columnNames = columnNames;
        this.emptyRows = emptyRows;
    }

    public final int getRowCount() {
        if (owner.currentData == null) {
            return 0;
        }
        return owner.currentData.size() + emptyRows;
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return owner.currentData != null;
    }

    public final Object getValueAt(int row, int column) {
        String value;
        if (column == 0) {
            value = owner.currentData.keyAt(row);
        } else {
            value = owner.currentData.getField(row, markerFor(column));
        }
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public final void setValueAt(Object value, int row, int column) {
        String text = value.toString();
        if (column == 0) {
            if (text.length() == 0) {
                return;
            }
            boolean emptyRow = row >= owner.currentData.size();
            if (!owner.currentData.renameEntry(row, text)) {
                return;
            }
            // renameEntry only lists the name of a new entry; setting a field creates the entry.
            if (emptyRow) {
                owner.currentData.setField(row, "", ConfigHolder.FIRST);
            }
        } else {
            owner.currentData.setField(row, text, markerFor(column));
        }
        owner.modified = true;
        fireTableDataChanged();
    }

    public final void removeRow(int row) {
        owner.currentData.removeEntryAt(row);
        owner.modified = true;
        fireTableDataChanged();
    }

    private static Marker markerFor(int column) {
        if (column == 1) {
            return ConfigHolder.FIRST;
        } else if (column == 2) {
            return ConfigHolder.SECOND;
        } else {
            return ConfigHolder.THIRD;
        }
    }
}
