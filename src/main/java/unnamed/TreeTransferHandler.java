package unnamed;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Starts drags from the tree and the table with the payload built by the owner window.
 */
final class TreeTransferHandler extends TransferHandler {
    private MainWindow owner;

    TreeTransferHandler(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public final int getSourceActions(JComponent c) {
        return MOVE;
    }

    @Override
    protected final Transferable createTransferable(JComponent c) {
        return owner.createTransferable(c);
    }
}
