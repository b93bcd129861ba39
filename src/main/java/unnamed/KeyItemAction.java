package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Adds a new folder of the item's kind: at the top level when topLevel is set, otherwise under the
 * selected folder.
 */
class KeyItemAction implements ActionListener {
    private MainWindow owner;
    private boolean topLevel;
    private ToolbarItem item;

    KeyItemAction(MainWindow owner, boolean topLevel, ToolbarItem item) {
        this.owner = owner;
        this.topLevel = topLevel;
        this.item = item;
    }

    public final void actionPerformed(ActionEvent e) {
        if (topLevel) {
            owner.addTopLevelFolder(item);
        } else {
            owner.addSubFolder(item);
        }
    }
}
