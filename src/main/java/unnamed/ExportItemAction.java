package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.core.Constants;
import app.core.MessageBundle;
import app.core.UrlBuilder;


/**
 * Opens the help page on the web site.
 */
class ExportItemAction implements ActionListener {
    private int page;

    ExportItemAction(MainWindow owner) {
        this(owner, Constants.HELP_URL);
    }

    ExportItemAction(MainWindow owner, int page) {
        this.page = page;
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            UrlBuilder.open(MessageBundle.getMessage(page));
        } catch (Exception x) {
            x.printStackTrace();
        }
    }
}
