package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import app.core.BaseTreeNode;

/**
 * Dragged data: a tree node (kind 0) or table rows of a node (kind 1), named by the node's path.
 */
final class TransferPayload implements Transferable {
    int kind;
    String text;
    BaseTreeNode node;
    int[] rows;

    TransferPayload(MainWindow owner, int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public final DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { MainWindow.nodeFlavor };
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        return MainWindow.nodeFlavor.equals(flavor);
    }

    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }
}
