package app.core;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Dialog with a slider to choose the length of a generated string
 * and a field to preview it.
 */
public final class SliderDialog extends JDialog {

  private static final long serialVersionUID = 1L;
  private JPanel contentPanel = null;
  /**
   * Package-private so the change listener and the preview action can read the value.
   */
  JSlider sizeSlider = null;
  private JLabel firstLabel = null;
  private JLabel lastLabel = null;
  private JLabel middleLabel = null;
  /**
   * Package-private so the change listener can update it.
   */
  JLabel valueLabel = null;
  private JLabel captionLabel = null;
  /**
   * Package-private so the preview action can fill it.
   */
  JTextField previewField = null;
  private JButton okButton = null;
  private JLabel spacerLabel = null;

  /**
   * Constructor for an empty slider dialog.
   * 
   * @param parent the owning frame for this dialog
   */
  public SliderDialog(final Frame parent) {
    super(parent);
    initialize();
  }

  /**
   * Initialize GUI components.
   */
  private void initialize() {
    this.setSize(350, 180);
    this.setTitle(MessageBundle.getMessage(Constants.SLIDER_DIALOG_TITLE));
    this.setContentPane(getContentPanel());
    // The change listener is added after setValue, so the initial value of 12 is shown only by
    // this line.
    valueLabel.setText(Integer.toString(sizeSlider.getValue()));
  }

  /**
   * Return the slider dialog content panel.
   * 
   * @return the single dialog content panel
   */
  private JPanel getContentPanel() {
    // Built once. Row 0 holds the tick captions and the value, row 1 the slider, row 2 the
    // caption, row 3 the preview and the button.
    if (contentPanel == null) {
      GridBagConstraints constraints_space = new GridBagConstraints();
      constraints_space.gridx = 2;
      constraints_space.gridy = 4;
      spacerLabel = new JLabel();
      // An empty cell in row 4, below the preview row.
      spacerLabel.setText("");
      
      GridBagConstraints constraints_ok = new GridBagConstraints();
      constraints_ok.gridx = 4;
      constraints_ok.fill = GridBagConstraints.BOTH;
      constraints_ok.gridy = 3;
      
      GridBagConstraints constraints_preview = new GridBagConstraints();
      constraints_preview.fill = GridBagConstraints.BOTH;
      constraints_preview.gridy = 3;
      constraints_preview.weightx = 1.0;
      // Spans columns 1 to 3, leaving column 4 of the same row for the button.
      constraints_preview.gridwidth = 3;
      constraints_preview.insets = new Insets(0, 0, 0, 6);
      constraints_preview.gridx = 1;
      
      GridBagConstraints constraints_caption = new GridBagConstraints();
      constraints_caption.gridx = 1;
      constraints_caption.insets = new Insets(12, 0, 0, 0);
      constraints_caption.gridwidth = 3;
      constraints_caption.gridy = 2;
      captionLabel = new JLabel();
      captionLabel.setText(MessageBundle.getMessage(Constants.PREVIEW_CAPTION));
      
      GridBagConstraints constraints_value = new GridBagConstraints();
      constraints_value.gridx = 3;
      // This label and the middle label share the extra width equally. One is anchored east and
      // the other west, so they meet mid-row.
      constraints_value.weightx = 0.5;
      constraints_value.anchor = GridBagConstraints.WEST;
      constraints_value.gridy = 0;
      valueLabel = new JLabel();
      // A single space gives the label a text height before initialize sets the real value.
      valueLabel.setText(" ");
      
      GridBagConstraints constraints_middle_tic = new GridBagConstraints();
      constraints_middle_tic.gridx = 2;
      constraints_middle_tic.anchor = GridBagConstraints.EAST;
      constraints_middle_tic.weightx = 0.5;
      constraints_middle_tic.gridy = 0;
      middleLabel = new JLabel();
      middleLabel.setText(MessageBundle.getMessage(Constants.SLIDER_MIDDLE_LABEL));
      
      GridBagConstraints constraints_last_tic = new GridBagConstraints();
      constraints_last_tic.gridx = 4;
      constraints_last_tic.anchor = GridBagConstraints.EAST;
      constraints_last_tic.gridy = 0;
      lastLabel = new JLabel();
      lastLabel.setText(MessageBundle.getMessage(Constants.SLIDER_LAST_LABEL));
      
      GridBagConstraints constraints_first_tic = new GridBagConstraints();
      constraints_first_tic.gridx = 1;
      constraints_first_tic.gridy = 0;
      firstLabel = new JLabel();
      firstLabel.setText(MessageBundle.getMessage(Constants.SLIDER_FIRST_LABEL));
      
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 1.0;
      // Spans columns 1 to 4, under all the tick captions.
      gridBagConstraints.gridwidth = 4;
      gridBagConstraints.gridx = 1;
      contentPanel = new JPanel();
      contentPanel.setLayout(new GridBagLayout());
      contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 16, 10));
      contentPanel.add(getSizeSlider(), gridBagConstraints);
      contentPanel.add(firstLabel, constraints_first_tic);
      contentPanel.add(lastLabel, constraints_last_tic);
      contentPanel.add(middleLabel, constraints_middle_tic);
      contentPanel.add(valueLabel, constraints_value);
      contentPanel.add(captionLabel, constraints_caption);
      contentPanel.add(getPreviewField(), constraints_preview);
      contentPanel.add(getOkButton(), constraints_ok);
      contentPanel.add(spacerLabel, constraints_space);
    }

    return contentPanel;
  }

  /**
   * Slider minimum is 8, maximum 32 and major tic spacing is 4.
   * 
   * @return the slider used to change the password size
   */
  private JSlider getSizeSlider() {
    if (sizeSlider == null) {
      sizeSlider = new JSlider();
      // After these calls the range is 8 to 32 and the value is 12. The value of 12 lies inside
      // both the old and the new bounds.
      sizeSlider.setMaximum(32);
      sizeSlider.setMinorTickSpacing(1);
      sizeSlider.setMajorTickSpacing(4);
      sizeSlider.setPaintTicks(true);
      sizeSlider.setPaintLabels(true);
      sizeSlider.setValue(12);
      sizeSlider.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      // With a minor spacing of 1 every whole value is a stop, so snapping only rounds drag
      // positions.
      sizeSlider.setSnapToTicks(true);
      sizeSlider.setMinimum(8);
      // Added last, so none of the setup calls above notify it.
      sizeSlider.addChangeListener(new SliderChangeListener(this));
    }

    return sizeSlider;
  }

  /**
   * A text field to preview a generated string of the chosen length.
   * 
   * @return Text field used to show new password previews.
   */
  private JTextField getPreviewField() {
    if (previewField == null) {
      previewField = new JTextField();
      previewField.setFont(new Font("Dialog", Font.PLAIN, 14));
    }

    return previewField;
  }

  /**
   * The button that fills the preview field with a generated string.
   * 
   * @return the <tt>JButton</tt> used with the dialog
   */
  private JButton getOkButton() {
    if (okButton == null) {
      okButton = new JButton();
      // The icon path comes from the message bundle and is resolved against this class.
      // getResource returns null when nothing is found there.
      okButton.setIcon(new ImageIcon(this.getClass().getResource(MessageBundle.getMessage(Constants.GENERATE_ICON))));
      okButton.setText(MessageBundle.getMessage(Constants.GENERATE_BUTTON));
      okButton.addActionListener(new PreviewAction(this));
    }

    return okButton;
  }
}
