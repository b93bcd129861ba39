package app.core;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * The <code>UndoableTextCellEditor</code> class is a table cell editor
 * backed by a text area whose edits can be undone and redone.
 */
public final class UndoableTextCellEditor extends DefaultCellEditor {

  /**
   * Create <code>UndoableTextCellEditor</code> using a given font.
   * 
   * @param font the initial font of the text field.
   */
  public UndoableTextCellEditor(final Font font) {
    this(font, true);
  }

  /**
   * Create <code>UndoableTextCellEditor</code> using a given font and
   * line break flag.
   * 
   * @param font the initial font of the text field.
   * @param breakOnEnter when set to <code>true</code> CTRL+ENTER inserts a line break and lines wrap at word boundaries.
   */
  public UndoableTextCellEditor(final Font font, final boolean breakOnEnter) {
    // This text field only satisfies the superclass. editorComponent and delegate are replaced
    // below, so the table edits the text area.
    super(new JTextField());
    final JTextArea txt = new LineBreakTextArea(this, breakOnEnter);
    UndoManager undoManager = new UndoManager();
    Document doc = txt.getDocument();
    // One manager is shared by the listener, both actions and the delegate, which clears it after
    // loading a cell, so undo never steps back into text loaded for an earlier cell.
    doc.addUndoableEditListener(new UndoListener(this, undoManager));

    // ctrl+Z
    txt.getActionMap().put("Undo", new UndoAction(this, "Undo", undoManager));

    // ctrl+Y
    txt.getActionMap().put("Redo", new RedoAction(this, "Redo", undoManager));
    // Both the control key and the platform menu shortcut key are bound, so the shortcuts work
    // wherever the two differ.
    txt.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "Undo");
    txt.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
            Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "Undo");
    txt.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "Redo");
    txt.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
            Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "Redo");
    
    // wrap on word boundaries only when line breaks are enabled
    txt.setWrapStyleWord(breakOnEnter);
    // Lines always wrap. breakOnEnter only chooses between word and character boundaries.
    txt.setLineWrap(true);

    txt.setFont(font);
    JScrollPane scroll = new JScrollPane(txt);
    // No border on the scroll pane, so the editor fills the cell without an extra frame.
    scroll.setBorder(null);
    editorComponent = scroll;
    delegate = new TextAreaDelegate(this, txt, undoManager);
  }

  /**
   * Main cell editor delegate for the text area.
   * Override <code>setValue()</code> and <code>getCellEditorValue()</code>
   * methods of the base cell editor object.
   */
  static final class TextAreaDelegate extends DefaultCellEditor.EditorDelegate {

    private JTextArea textArea;

    private UndoManager undoManager;

    /**
     * Constructor for cell editor text area delegate.
     * 
     * @param ownDomain the qualifying cell editor
     * @param textArea the contained text area
     * @param undoManager the text area's undo manager
     */
    TextAreaDelegate(final UndoableTextCellEditor ownDomain,
        final JTextArea textArea, final UndoManager undoManager) {
      // A qualified super call, because EditorDelegate is an inner class of DefaultCellEditor and
      // needs the owning editor instance.
      ownDomain.super();
      this.textArea = textArea;
      this.undoManager = undoManager;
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
      // the cell's own value is where its undo history starts
      undoManager.discardAllEdits();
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
}
