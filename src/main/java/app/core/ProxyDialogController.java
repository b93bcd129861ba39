package app.core;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import unnamed.MainWindow;

/**
 * Turns tree editing off again when an edit of a tree node ends; also sets up the proxy use.
 */
public final class ProxyDialogController implements CellEditorListener {

	private MainWindow owner;

	/**
	 * Instantiates a new proxy dialog controller.
	 * 
	 * @param ownerFrame the window whose tree is edited
	 */
	public ProxyDialogController(final MainWindow ownerFrame) {
		super();
		this.owner = ownerFrame;
	}

	public final void editingStopped(final ChangeEvent e) {
		owner.tree.setEditable(false);
	}

	public final void editingCanceled(final ChangeEvent e) {
		owner.tree.setEditable(false);
	}

	/**
	 * Makes network connections use the system proxy settings.
	 */
	public static void applySystemProxy() {
		System.setProperty("java.net.useSystemProxies", "true");
	}

}
