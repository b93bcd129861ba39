package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.core.Constants;
import app.core.MessageBundle;
import app.core.VersionInfo;


/**
 * About: shows the program's name, version and build.
 */
final class RedoItemAction implements ActionListener {
    private MainWindow owner;

    RedoItemAction(MainWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(owner, MessageBundle.getFormattedMessage(Constants.TITLE_FORMAT, FileActions.title,
                VersionInfo.versionNumber, VersionInfo.buildId), FileActions.title, JOptionPane.INFORMATION_MESSAGE);
    }
}
