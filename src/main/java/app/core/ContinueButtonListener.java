package app.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class ContinueButtonListener implements ActionListener.
 * <p>Listens to the continue button of a LanguageChooserFrame and is used to
 * <p>1)  Store the language selected by the end user.
 * <p>2)  Hide its owner frame.
 */
final class ContinueButtonListener implements ActionListener {

	/**
	 * Instance of the LanguageChooserFrame which houses the button being listened to by this object.
	 */
	private LanguageChooserFrame frame;
	
	/**
	 * Constructor method.
	 * 
	 * @param frameIn Instance of the LanguageChooserFrame which houses the button being listened to by this object.
	 */
	ContinueButtonListener(final LanguageChooserFrame frameIn) {
		super();
		this.frame = frameIn;
	}
	
	/**
	 * Button was clicked.  Perform associated action.
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// JList gives -1 when nothing is selected, so Continue with no choice still hides the
		// frame with -1.
		this.frame.selectedIndex = this.frame.languageList.getSelectedIndex();
		this.frame.setVisible(false);
	}
	
}
