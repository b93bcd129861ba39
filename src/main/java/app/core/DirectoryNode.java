package app.core;

/**
 * A folder node that can hold other nodes.
 */
public class DirectoryNode extends BaseTreeNode {

	/**
	 * Only links to parent; the caller adds the node with addChild.
	 */
	public DirectoryNode(final BaseTreeNode parent, final String name, final int index) {
		this.parent = parent;
		this.name = name;
		this.index = index;
	}

	/**
	 * Appends child and makes this node its parent.
	 */
	public void addChild(final BaseTreeNode child) {
		children.addElement(child);
		child.parent = this;
	}

	public boolean containsChildNamed(final String name) {
		int i;
		for (i=0;i<children.size();i++) {
			if (((BaseTreeNode)children.elementAt(i)).name.equals(name)) {
				return true;
			}
		}
		return false;
	}

}
