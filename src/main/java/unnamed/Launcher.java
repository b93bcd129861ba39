package unnamed;

final class Launcher implements Runnable {

    public final void run() {
        MainWindow owner = new MainWindow();
        owner.setupComponents();
        owner.setVisible(true);
        owner.resizeColumns();
    }
}
