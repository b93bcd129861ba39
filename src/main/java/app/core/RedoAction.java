package app.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

/**
 * Action for <i>Redo</i> key press (CTRL + Y).
 */
final class RedoAction extends AbstractAction {

  private UndoManager undoManager;

  /**
   * Constructor with the edited cell editor.
   * 
   * @param editor
   *          the editor with the editorComponent
   * @param redo
   *          the text of action
   * @param undoManager
   *          the undo manager
   */
  RedoAction(final UndoableTextCellEditor editor,
      String redo,
      UndoManager undoManager) {
    super(redo);
    this.undoManager = undoManager;
  }

  public final void actionPerformed(final ActionEvent ae) {
    try {
      // canRedo covers the usual case. The catch ignores an edit that still refuses to redo, so
      // the key press simply does nothing.
      if (undoManager.canRedo()) {
        undoManager.redo();
      }
    } catch (CannotRedoException e) {
      // nothing to redo
    }
  }
}
