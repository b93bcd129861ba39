package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button OK action listener.
 */
final class OkAction implements ActionListener {

  private PasswordDialog dialog;

  /**
   * Constructor with the dialog of the button.
   * 
   * @param dialog
   *          the dialog with the button
   */
  OkAction(final PasswordDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * Mark the entry as confirmed and dismiss the dialog.
   * @param e the event that occurred
   */
  public final void actionPerformed(final ActionEvent e) {
    // Set before hiding, so the flag is in place when the modal showing in promptPassword ends.
    dialog.confirmed = true;
    dialog.setVisible(false);
  }
}
