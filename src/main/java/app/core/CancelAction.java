package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button CANCEL action listener.
 */
final class CancelAction implements ActionListener {

  private PasswordDialog dialog;

  /**
   * Constructor with the dialog of the button.
   * 
   * @param dialog the dialog with the button
   */
  CancelAction(final PasswordDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Dismiss the dialog without confirming the entry.
   * 
   * @param e the event that occurred
   */
  public final void actionPerformed(final ActionEvent e) {
    // Hides without setting confirmed. Since promptPassword resets the flag before each showing,
    // the prompt returns null.
    dialog.setVisible(false);
  }
}
