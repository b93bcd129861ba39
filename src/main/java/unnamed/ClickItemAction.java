package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Action that clicks a menu item; it has the item's icon and the item's text as tooltip.
 */
final class ClickItemAction extends AbstractAction {
    private JMenuItem item;

    ClickItemAction(JMenuItem item) {
        super(null, item.getIcon());
        putValue(Action.SHORT_DESCRIPTION, item.getText());
        this.item = item;
    }

    public final void actionPerformed(ActionEvent e) {
        item.doClick();
    }
}
