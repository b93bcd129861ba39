package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.Level;

/**
 * Each event passes the owning window and Level.THIRD's ordinal.
 */
final class ThirdSecureAction implements ActionListener {

	ThirdSecureAction(MainWindow mainWindow) {
		panel = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		RunSecuredStorage.setLanguage(panel, Level.THIRD.getOrdinal());
	}

	private MainWindow panel;

}
