package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class FlagActionListener implements ActionListener {
    private MainWindow owner;

    FlagActionListener(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.chooseFile(false);
    }
}
