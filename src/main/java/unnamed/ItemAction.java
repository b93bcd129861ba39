package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


/**
 * Changes the kind of the selected folder to the item's, which changes its icon.
 */
final class ItemAction implements ActionListener {
    private TreeMouseHandler handler;
    private ToolbarItem item;

    ItemAction(TreeMouseHandler handler, ToolbarItem item) {
        this.handler = handler;
        this.item = item;
    }

    public final void actionPerformed(ActionEvent e) {
        handler.panel.setFolderKind(item);
        handler.panel.tree.repaint();
    }
}
