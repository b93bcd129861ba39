package app.core;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class TreeNodeRenderer extends DefaultTreeCellRenderer {

	private TreeNodeIcons iconSource;

	/**
	 * Instantiates a new tree node renderer.
	 * 
	 * @param provider the source for node icon images
	 */
	public TreeNodeRenderer(final TreeNodeIcons provider) {
		super();
		this.iconSource = provider;
	}
	
	@Override
	public final Component getTreeCellRendererComponent(
            final JTree tree,
            final Object value,
            final boolean sel,
            final boolean expanded,
            final boolean leaf,
            final int row,
            final boolean hasFocus) {

        Icon icon;
  
		// A collapsed row that has children shows the closed folder icon. Expanded rows and leaves
		// use their node's own icon.
		if (!expanded && iconSource.childCountForRow(row) > 0) {
			icon = closedIcon;
		} else {
			icon = iconSource.iconForRow(row);
		}
        
        // Rows whose node gives no icon fall back to the default leaf icon.
        if (icon == null) {
            icon = getDefaultLeafIcon();
        } 

        setIcon(icon);
        
        if (sel) {
            setForeground(getTextSelectionColor());
        } else {
            setForeground(getTextNonSelectionColor());
        }

        // Use the user object's toString
        setText(value.toString());
        // DefaultTreeCellRenderer reads this field when painting the selection highlight.
        selected = sel;

        return this;
    }

}
