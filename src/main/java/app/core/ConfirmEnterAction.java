package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ENTER action listener of the confirmation field.
 */
final class ConfirmEnterAction implements ActionListener {

  private PasswordDialog dialog;

  /**
   * Constructor with the dialog of the field.
   * 
   * @param dialog
   *          the dialog with the field
   */
  ConfirmEnterAction(final PasswordDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Mark the entry as confirmed and dismiss the dialog.
   * 
   * @param e
   *          the event that occurred
   */
  public final void actionPerformed(final ActionEvent e) {
    // ENTER here confirms like OK. promptPassword then compares both fields and reopens the dialog
    // on a mismatch.
    dialog.confirmed = true;
    dialog.setVisible(false);
  }
}
