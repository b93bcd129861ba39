package unnamed;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Toolbar button that clicks a menu item and shows its icon.
 */
final class ToolbarButton extends JButton {

    ToolbarButton(MainWindow owner, JMenuItem item) {
        super();
        ClickItemAction action = new ClickItemAction(item);
        setAction(action);
        // Enabling or disabling the item through MainWindow.setItemEnabled reaches this action.
        item.putClientProperty("myaction", action);
    }
}
