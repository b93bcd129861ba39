package app.core;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer drawing the cell text in a wrapping text area.
 */
public final class WrappingCellRenderer extends JTextArea implements TableCellRenderer {

	/**
	 * When set, a non-empty value is shown as eight '*' instead of its text.
	 */
	public boolean maskText = false;

	/**
	 * Instantiates a new wrapping cell renderer.
	 * 
	 * @param source the source of the cell state
	 * @param lineWrap whether lines wrap
	 * @param wordWrap whether lines wrap at word boundaries
	 */
	public WrappingCellRenderer(final CellStateSource source, final boolean lineWrap, final boolean wordWrap) {
		super();
		setLineWrap(lineWrap);
		setWrapStyleWord(wordWrap);
	}

	public final Component getTableCellRendererComponent(
			final JTable table,
			final Object value,
			final boolean isSelected,
			final boolean hasFocus,
			final int row,
			final int column) {

		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());

		String text = "";
		if (value != null) {
			text = value.toString();
		}
		if (maskText && text.length() > 0) {
			text = "********";
		}
		setText(text);

		// The row grows to the wrapped text's height in this column, so every line shows and a cell
		// editor gets room for its text.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = getPreferredSize().height;
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}

		return this;
	}

}
