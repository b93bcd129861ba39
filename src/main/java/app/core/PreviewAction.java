package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Perform action on the generate/preview button.
 */
final class PreviewAction implements ActionListener {

  private SliderDialog dialog;

  /**
   * Constructor with the owning object.
   * 
   * @param dialog
   *          the owning dialog for this action
   */
  PreviewAction(final SliderDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Generate a random password string.
   * 
   * @param ae
   *          the action event of the button press
   * @see RandomStringGenerator
   */
  public final void actionPerformed(final ActionEvent ae) {
    // Each press replaces the preview. The slider value, between 8 and 32, is passed as the size.
    dialog.previewField.setText(RandomStringGenerator.randomString(
        dialog.sizeSlider.getValue(), true));
  }
}
