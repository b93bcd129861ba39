package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


/**
 * Closing saves the settings and exits; an inactive window locks sooner.
 */
final class MainWindowListener extends WindowAdapter {
    private MainWindow owner;

    MainWindowListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        owner.saveSettingsAndExit();
    }

    @Override
    public final void windowDeactivated(WindowEvent e) {
        FileActions.resetShortTimer(owner);
    }

    @Override
    public final void windowActivated(WindowEvent e) {
        FileActions.resetLockTimer(owner);
    }
}
