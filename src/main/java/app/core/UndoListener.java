package app.core;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Forwards each document edit to the undo manager shared with the undo and redo actions.
 */
final class UndoListener implements UndoableEditListener {

  private UndoManager undoManager;

  UndoListener(final UndoableTextCellEditor undoableTextCellEditor,
      UndoManager undoManager) {
    this.undoManager = undoManager;
  }

  public final void undoableEditHappened(final UndoableEditEvent uee) {
    // Every document edit is recorded. The delegate discards the ones of loading a cell.
    undoManager.addEdit(uee.getEdit());
  }
}
