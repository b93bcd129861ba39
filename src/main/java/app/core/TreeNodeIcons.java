package app.core;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

import unnamed.FileActions;
import unnamed.MainWindow;

/**
 * Class TreeNodeIcons provides access to tree image resources needed by the TreeNodeRenderer class.
 */
public class TreeNodeIcons {

	/**
	 * The no-arg constructor leaves this null, and both lookups then throw NullPointerException.
	 */
	public MainWindow owner = null;
	
	public TreeNodeIcons() {
	}
	
	/**
	 * Instantiates a new tree node icons.
	 * 
	 * @param ownerFrame the owner frame
	 */
	public TreeNodeIcons(final MainWindow ownerFrame) {
		super();
		this.owner = ownerFrame;
	}

	/**
	 * Gets the icon to display to the left of given row's text.
	 * 
	 * @param rowNum the row number
	 * 
	 * @return the icon for a node at row 'rowNum'
	 */
	public Icon iconForRow(final int rowNum) {
		// Used when the row has no path or its node is not in the map.
		int index = 9; // default icon index
		TreePath p = owner.tree.getPathForRow(rowNum);
		
		if (p != null) {
			// Nodes are keyed by TreePath.toString(), so map keys must be built the same way.
			BaseTreeNode n = (BaseTreeNode)owner.nodesByKey.get(p.toString());
			if (n != null) {
				index=n.index;
			}
		}
		return FileActions.getIcon(index);
	}
	
	/**
	 * Child count for row.
	 * 
	 * @param rowNum the row num
	 * 
	 * @return number of children for the given row.  
	 */
	public int childCountForRow(final int rowNum) {
		
		TreePath p = owner.tree.getPathForRow(rowNum);
		
		// Rows out of range, or with no mapped node, count as having no children.
		if (p == null) {
			return 0;
		}
		
		BaseTreeNode n = (BaseTreeNode)owner.nodesByKey.get(p.toString());
		if (n == null) {
			return 0;
		}
		return n.getChildCount();
	}

	
	
}
