package app.core;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A listener to notify of change on the slider value.
 */
final class SliderChangeListener implements ChangeListener {

  private SliderDialog dialog;

  /**
   * Constructor to hold the owning dialog.
   * 
   * @param dialog
   *          the dialog for the slider in use
   */
  SliderChangeListener(final SliderDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Shows the current slider value in the value label.
   * 
   * @param e
   *          the change event
   */
  public final void stateChanged(final ChangeEvent e) {
    // Called on every change, including while dragging, so the label tracks the slider live.
    dialog.valueLabel.setText(Integer.toString(dialog.sizeSlider.getValue()));
  }
}
