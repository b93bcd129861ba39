package unnamed;

final class AutoSaveTimer extends Thread {
    private MainWindow owner;

    public AutoSaveTimer(MainWindow owner) {
        this.setDaemon(true);
        this.owner = owner;
        this.start();
    }

    int countdown = 60;

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(1000L);
                countdown--;
                if (countdown == 0) {
                    owner.lockDocument(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
