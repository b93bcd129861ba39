package app.core;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * This editor component captures CTRL+ENTER as a line break in the
 * edited cell and leaves plain ENTER to the table.
 */
final class LineBreakTextArea extends JTextArea {

  /**
   * When it is false, every ENTER event is left unhandled.
   */
  private boolean breakOnEnter;

  /**
   * Constructor for the text area of a cell editor.
   * 
   * @param ownDomain
   *          the cell editor owning this text area
   * @param breakOnEnter
   *          whether CTRL+ENTER inserts a line break
   */
  LineBreakTextArea(final UndoableTextCellEditor ownDomain, final boolean breakOnEnter) {
    super();
    this.breakOnEnter = breakOnEnter;
  }

  /**
   * Override keyboard event handling to allow the ENTER key to be
   * treated as a field commitment.
   * 
   * @param ks
   *          the current key stroke, with down or up action
   * @param e
   *          the key event for the stroke
   * @param condition
   *          specification of the focused condition
   * @param pressed
   *          indication of the key down versus key up
   * @return true if the key press was handled, false otherwise
   */
  @Override
  public final boolean processKeyBinding(final KeyStroke ks,
  final KeyEvent e,
  final int condition,
  final boolean pressed) {
    if (!breakOnEnter && e.getKeyCode() == KeyEvent.VK_ENTER) {
      // Returning false leaves the event unconsumed, so the table's own ENTER binding can act.
      return false;
    }

    // plain ENTER is left to the table
    if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)) {
      return false;
    }

    // CTRL+ENTER inserts a line break at the caret
    if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_MASK)) {
      // Builds the new text by hand. "abc" with the caret at 2 becomes "ab\nc" with the caret at
      // 3.
      int pos = getCaretPosition();
      final String tempValue = getText();
      setText(tempValue.substring(0, pos) + "\n" + tempValue.substring(pos));
      setCaretPosition(pos + 1);
      return true;
    }

    // Every other key, including ENTER with other modifiers, gets the normal text area handling.
    return super.processKeyBinding(ks, e, condition, pressed);
  }
}
