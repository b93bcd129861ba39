package app.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LanguageWindowListener extends WindowAdapter {
	
	private LanguageChooserFrame frame = null;
	
	/**
	 * Instantiates a new language window listener.
	 * 
	 * @param win the frame to hide when it is closed
	 */
	LanguageWindowListener(final LanguageChooserFrame win) {
		super();
		this.frame = win;
	}

	
	/**
	 * Hides the frame when it is closed.
	 */
	@Override
	public final void windowClosing(final WindowEvent evt) {
		// The frame is hidden, not disposed, and selectedIndex keeps its value.
		this.frame.setVisible(false);
	}
}
