package unnamed;


/**
 * Runs the version check once the window is up.
 */
final class StartupTask implements Runnable {
    private MainWindow owner;

    StartupTask(MainWindow owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.launchLicenseDialog();
    }
}
