package app.core;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * Very simple dialog box for entering one or two password strings.
 */
public final class PasswordDialog extends JDialog {

  private static final long serialVersionUID = 1L;
  private JPanel formPanel = null;
  /**
   * Public so callers can set the prompt. It shows placeholder text until they do.
   */
  public JLabel messageLabel = null;
  private JPanel buttonPanel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JLabel passwordLabel = null;
  private JPasswordField passwordField = null;
  public JLabel confirmLabel = null;
  /**
   * Public so callers can disable it. A disabled field skips the match check in promptPassword.
   */
  public JPasswordField confirmField = null;

  @Override
  public final void setTitle(final String title) {
    super.setTitle(title);
  }

  /**
   * Constructor to set up and configure an empty password dialog.
   * 
   * @param parent
   *          the owning frame for this dialog
   */
  public PasswordDialog(final Frame parent) {
    super(parent);
    initialize();
  }

  /**
   * Initialize the GUI components for the password asking dialog.
   */
  private void initialize() {
    this.setSize(476, 192);
    // Modal, so setVisible(true) in promptPassword blocks until an action hides the dialog.
    this.setModal(true);
    // Placeholder title, to be replaced by the caller.
    this.setTitle("title");
    this.setContentPane(getFormPanel());

    // ESCAPE closes the dialog
    CloseAction close = new CloseAction(this);
    // WHEN_IN_FOCUSED_WINDOW lets ESCAPE work whichever field has focus. The input map and the
    // action map use the same message key, so both lookups must yield the same string.
    this.formPanel.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
        MessageBundle.getMessage(Constants.CLOSE_ACTION_KEY)
    );
    this.formPanel.getActionMap().put(
        MessageBundle.getMessage(Constants.CLOSE_ACTION_KEY), close
    );
  }

  /**
   * Get the formPanel panel component for the dialog.
   * 
   * @return the formPanel Panel component for the dialog.
   */
  private JPanel getFormPanel() {
    // Built once. The rows are: 0 message, 1 password, 2 confirmation, 3 buttons.
    if (formPanel == null) {
      GridBagConstraints constraints_confirm_f = new GridBagConstraints();
      constraints_confirm_f.fill = GridBagConstraints.HORIZONTAL;
      constraints_confirm_f.gridy = 2;
      constraints_confirm_f.weightx = 1.0;
      constraints_confirm_f.insets = new Insets(6, 6, 0, 24);
      constraints_confirm_f.gridx = 1;

      GridBagConstraints constraints_confirm_l = new GridBagConstraints();
      constraints_confirm_l.gridx = 0;
      constraints_confirm_l.anchor = GridBagConstraints.EAST;
      constraints_confirm_l.insets = new Insets(6, 0, 0, 0);
      constraints_confirm_l.gridy = 2;
      confirmLabel = new JLabel();
      confirmLabel.setText(MessageBundle.getMessage(Constants.CONFIRM_LABEL));

      GridBagConstraints constraints_password_f = new GridBagConstraints();
      constraints_password_f.gridy = 1;
      constraints_password_f.weightx = 1.0;
      constraints_password_f.anchor = GridBagConstraints.WEST;
      constraints_password_f.fill = GridBagConstraints.HORIZONTAL;
      constraints_password_f.insets = new Insets(6, 6, 0, 24);
      constraints_password_f.gridx = 1;

      GridBagConstraints constraints_password_l = new GridBagConstraints();
      constraints_password_l.gridx = 0;
      constraints_password_l.anchor = GridBagConstraints.EAST;
      constraints_password_l.insets = new Insets(6, 0, 0, 0);
      constraints_password_l.gridy = 1;
      passwordLabel = new JLabel();
      passwordLabel.setText(MessageBundle.getMessage(Constants.PASSWORD_LABEL));

      GridBagConstraints constraints_buttonpanel = new GridBagConstraints();
      constraints_buttonpanel.gridx = 0;
      // The buttons span both columns and sit centered below the fields.
      constraints_buttonpanel.gridwidth = 2;
      constraints_buttonpanel.insets = new Insets(10, 0, 0, 0);
      constraints_buttonpanel.gridy = 3;

      GridBagConstraints constraints1 = new GridBagConstraints();
      constraints1.gridx = 0;
      constraints1.fill = GridBagConstraints.BOTH;
      constraints1.weightx = 1.0;
      constraints1.gridwidth = 2;
      // This is the only component with vertical weight, so the message label takes all extra
      // height when the dialog grows.
      constraints1.weighty = 1.0;
      constraints1.gridy = 0;

      messageLabel = new JLabel();
      messageLabel.setText("JLabel");
      messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      messageLabel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
      messageLabel.setVerticalAlignment(SwingConstants.CENTER);

      formPanel = new JPanel();
      formPanel.setLayout(new GridBagLayout());
      formPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 12, 8));
      formPanel.add(messageLabel, constraints1);
      formPanel.add(getButtonPanel(), constraints_buttonpanel);
      formPanel.add(passwordLabel, constraints_password_l);
      formPanel.add(getPasswordField(), constraints_password_f);
      formPanel.add(confirmLabel, constraints_confirm_l);
      formPanel.add(getConfirmField(), constraints_confirm_f);
    }

    return formPanel;
  }

  /**
   * Initialize the button panel for the dialog.
   * 
   * @return JPanel button panel (ok, cancel) component for the dialog.
   */
  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
      // One row of two equal cells, so both buttons get the same width.
      GridLayout gridLayout = new GridLayout();
      gridLayout.setRows(1);
      gridLayout.setHgap(24);
      gridLayout.setColumns(2);
      buttonPanel = new JPanel();
      buttonPanel.setLayout(gridLayout);
      buttonPanel.add(getOkButton(), null);
      buttonPanel.add(getCancelButton(), null);
    }

    return buttonPanel;
  }

  /**
   * Initialize the OK button.
   * 
   * @return javax.swing.JButton initialized and configured button.
   */
  private JButton getOkButton() {
    if (okButton == null) {
      okButton = new JButton();
      okButton.setText(MessageBundle.getMessage(Constants.OK_BUTTON));
      okButton.addActionListener(new OkAction(this));
    }

    return okButton;
  }

  /**
   * Initialize the CANCEL button.
   * 
   * @return javax.swing.JButton initialized and configured button.
   */
  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setText(MessageBundle.getMessage(Constants.CANCEL_BUTTON));
      cancelButton.addActionListener(new CancelAction(this));
    }

    return cancelButton;
  }

  /**
   * Initialize the password entry text field.
   * 
   * @return the configured password entry component.
   */
  private JPasswordField getPasswordField() {
    if (passwordField == null) {
      passwordField = new JPasswordField();
      passwordField.addActionListener(new PasswordEnterAction(this));
    }

    return passwordField;
  }

  /**
   * Initialize the password confirmation text field.
   * 
   * @return the configured password confirmation component.
   */
  private JPasswordField getConfirmField() {
    if (confirmField == null) {
      confirmField = new JPasswordField();
      confirmField.addActionListener(new ConfirmEnterAction(this));
    }

    return confirmField;
  }

  /**
   * Set by the OK and ENTER actions and reset before each showing. It is package-private so those
   * actions can reach it.
   */
  boolean confirmed = false;

  /**
   * Centers the dialog on its owner and shows it until the entries match
   * or the dialog is dismissed.
   * 
   * @return the entered password, or null if the dialog was dismissed
   * @see WindowCenter
   */
  public final String promptPassword() {
    String password = null;
    // Centered once. Reshowing after a mismatch keeps the same position.
    WindowCenter.centerOn(getOwner(), this);

    do {
      // Reset before each showing, so a cancel after a mismatch is not taken as a confirmation.
      confirmed = false;
      // Blocks here, because the dialog is modal, until an action or the window close hides it.
      super.setVisible(true);

      if (confirmed) {
        // The field contents survive hiding, so a retry after a mismatch shows the earlier
        // entries.
        password = passwordField.getText();
        // A disabled confirmation field means a single entry, and the match check is skipped.
        if (confirmField.isEnabled()
            && !password.equals(confirmField.getText())) {
          // After this message the loop shows the dialog again with both entries still filled in.
          JOptionPane.showMessageDialog(this,
          MessageBundle.getMessage(Constants.PASSWORD_MISMATCH));
        } else {
          return password;
        }
      } else {
        // Cancel, ESCAPE or closing the window leaves confirmed false, so the result is null.
        return null;
      }
    } while (true);
  }
}
