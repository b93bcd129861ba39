package app.core;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A named node of the folder tree.
 */
public class BaseTreeNode implements TreeNode {

	public String name;
	public int index;
	public BaseTreeNode parent;
	public Vector children = new Vector();
	/**
	 * The folder's AttributeTable, set by callers.
	 */
	public Object userObject;

	/**
	 * The path from the root down to this node, following parent links.
	 */
	public TreePath getPath() {
		Vector nodes = new Vector();
		BaseTreeNode n;
		for (n=this;n!=null;n=n.parent) {
			nodes.insertElementAt(n, 0);
		}
		Object [] path = new Object [nodes.size()];
		nodes.copyInto(path);
		return new TreePath(path);
	}

	public String toString() {
		return name;
	}

	public int getChildCount() {
		return children.size();
	}

	public TreeNode getChildAt(final int i) {
		return (TreeNode)children.elementAt(i);
	}

	/**
	 * Removes child from the children and clears its parent link.
	 */
	public void removeChild(final BaseTreeNode child) {
		children.removeElement(child);
		child.parent = null;
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(final TreeNode node) {
		return children.indexOf(node);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public Enumeration children() {
		return children.elements();
	}

	/**
	 * Adds the path strings of this node and all its descendants to names and detaches this node
	 * from its parent. The root is left alone and gives false.
	 */
	public boolean collectNames(final Vector names) {
		if (parent == null) {
			return false;
		}
		addPathNames(names);
		parent.removeChild(this);
		return true;
	}

	private void addPathNames(final Vector names) {
		names.addElement(getPath().toString());
		int i;
		for (i=0;i<children.size();i++) {
			((BaseTreeNode)children.elementAt(i)).addPathNames(names);
		}
	}

}
