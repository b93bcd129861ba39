package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ENTER action listener of the password field.
 */
final class PasswordEnterAction implements ActionListener {

  private PasswordDialog dialog;

  /**
   * Constructor with the dialog of the field.
   * 
   * @param dialog
   *          the dialog with the field
   */
  PasswordEnterAction(final PasswordDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Mark the entry as confirmed and dismiss the dialog.
   * 
   * @param e
   *          the event that occurred
   */
  public final void actionPerformed(final ActionEvent e) {
    // ENTER here confirms like OK, even while the confirmation field is still empty. A mismatch
    // then reopens the dialog.
    dialog.confirmed = true;
    dialog.setVisible(false);
  }
}
