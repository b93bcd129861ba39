package app.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Action for <i>Undo</i> key press (CTRL + Z).
 */
final class UndoAction extends AbstractAction {

  private UndoManager undoManager;

  /**
   * Constructor with the edited cell editor.
   * 
   * @param editor
   *          the editor with the editorComponent
   * @param undo
   *          the text of action
   * @param undoManager
   *          the undo manager
   */
  UndoAction(final UndoableTextCellEditor editor,
      String undo,
      UndoManager undoManager) {
    super(undo);
    this.undoManager = undoManager;
  }

  public final void actionPerformed(final ActionEvent ae) {
    try {
      // canUndo covers the usual case. The catch ignores an edit that still refuses to undo, so
      // the key press simply does nothing.
      if (undoManager.canUndo()) {
        undoManager.undo();
      }
    } catch (CannotUndoException e) {
      // nothing to undo
    }
  }
}
