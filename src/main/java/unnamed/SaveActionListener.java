package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class SaveActionListener implements ActionListener {
    private MainWindow owner;

    SaveActionListener(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        FileActions.saveFile(owner, null, null);
    }
}
