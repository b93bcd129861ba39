package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.SliderDialog;
import app.core.WindowCenter;


/**
 * Shows the password generator, made once and centred on the window.
 */
final class PreferencesItemAction implements ActionListener {
    private MainWindow owner;

    PreferencesItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.passwordGenerator == null) {
            owner.passwordGenerator = new SliderDialog(owner);
            WindowCenter.centerOn(owner, owner.passwordGenerator);
        }
        owner.passwordGenerator.setVisible(true);
    }
}
