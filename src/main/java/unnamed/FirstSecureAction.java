package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.Level;

/**
 * Each event passes the owning window and Level.FIRST's ordinal.
 */
final class FirstSecureAction implements ActionListener {

	FirstSecureAction(MainWindow mainWindow) {
		panel = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		RunSecuredStorage.setLanguage(panel, Level.FIRST.getOrdinal());
	}

	private MainWindow panel;

}
