package unnamed;


/**
 * Opens the most recent file.
 */
final class ActivationTask implements Runnable {
    private MainWindow owner;

    ActivationTask(MainWindow owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.openRecentFile(0);
    }
}
