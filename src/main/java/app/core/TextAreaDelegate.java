package app.core;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextArea;

/**
 * Main cell editor delegate for the text area.
 * Override <code>setValue()</code> and <code>getCellEditorValue()</code>
 * methods of the base cell editor object.
 */
final class TextAreaDelegate extends DefaultCellEditor.EditorDelegate {

  private JTextArea textArea;

  /**
   * Constructor for cell editor text area delegate.
   * 
   * @param ownDomain the qualifying cell editor
   * @param textArea the contained text area
   */
  TextAreaDelegate(final UndoableTextCellEditor ownDomain,
      final JTextArea textArea) {
    // A qualified super call, because EditorDelegate is an inner class of DefaultCellEditor and
    // needs the owning editor instance.
    ownDomain.super();
    this.textArea = textArea;
  }

  /**
   * Sets the text area content, or an empty text for null.
   * 
   * @param value the value to set as a string
   */
  @Override
  public final void setValue(final Object value) {
    // Null becomes an empty string, so a following getCellEditorValue returns empty text rather
    // than null.
    textArea.setText((value != null) ? value.toString() : "");
  }

  /**
   * Returns the text area content.
   */
  @Override
  public final Object getCellEditorValue() {
    // Always returns a String, whatever type the cell value had before editing.
    return textArea.getText();
  }
}
