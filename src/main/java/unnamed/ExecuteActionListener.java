package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class ExecuteActionListener implements ActionListener {
    private MainWindow owner;

    ExecuteActionListener(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.saveSettingsAndExit();
    }
}
