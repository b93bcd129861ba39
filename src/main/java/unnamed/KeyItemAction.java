package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Adds a new folder of the item's kind: at the top level when keyMap is set, otherwise under the
 * selected folder.
 */
class KeyItemAction implements ActionListener {
    private MainWindow owner;
    private boolean keyMap;
    private ToolbarItem item;

    KeyItemAction(MainWindow owner, boolean keyMap, ToolbarItem item) {
        this.owner = owner;
        this.keyMap = keyMap;
        this.item = item;
    }

    public final void actionPerformed(ActionEvent e) {
        if (keyMap) {
            owner.addEntryToRoot(item);
        } else {
            owner.addNewEntry(item);
        }
    }
}
