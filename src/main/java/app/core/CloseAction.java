package app.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Hide and dispose the dialog.
 */
final class CloseAction extends AbstractAction {

  private PasswordDialog dialog;

  /**
   * Constructor with the encapsulated object.
   * 
   * @param dialog
   *          the object to close
   */
  CloseAction(final PasswordDialog dialog) {
    super();
    this.dialog = dialog;
  }

  /**
   * Close the window.
   */
  public final void actionPerformed(final ActionEvent e) {
    // confirmed stays false, so a pending promptPassword returns null. Disposal also releases the
    // window's native resources.
    dialog.setVisible(false);
    dialog.dispose();
  }
}
