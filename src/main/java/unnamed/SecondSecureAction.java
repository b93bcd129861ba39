package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.Level;

/**
 * Each event passes the owning window and Level.SECOND's ordinal.
 */
final class SecondSecureAction implements ActionListener {

	SecondSecureAction(MainWindow mainWindow) {
		panel = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		RunSecuredStorage.setLanguage(panel, Level.SECOND.getOrdinal());
	}

	private MainWindow panel;

}
