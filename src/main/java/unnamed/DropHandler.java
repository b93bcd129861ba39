package unnamed;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

/**
 * Drop target that hands a dropped payload to the owner window as a drop on the given component.
 */
final class DropHandler extends DropTarget {
    private MainWindow owner;
    private Component component;

    DropHandler(MainWindow owner, Component component) {
        super();
        this.owner = owner;
        this.component = component;
    }

    @Override
    public final void dragEnter(DropTargetDragEvent event) {
        trackRow(event);
    }

    @Override
    public final void dragOver(DropTargetDragEvent event) {
        trackRow(event);
    }

    @Override
    public final void dragExit(DropTargetEvent event) {
        owner.dropRow = -1;
    }

    @Override
    public final void drop(DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_MOVE);
            TransferPayload payload = (TransferPayload) event.getTransferable().getTransferData(MainWindow.nodeFlavor);
            owner.handleDrop(component, payload);
            event.dropComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
            event.dropComplete(false);
        }
    }

    /**
     * Keeps dropRow at the tree row under the pointer, or -1 when not over the tree.
     */
    private void trackRow(DropTargetDragEvent event) {
        if (component == owner.tree) {
            owner.dropRow = owner.tree.getRowForLocation(event.getLocation().x, event.getLocation().y);
        } else {
            owner.dropRow = -1;
        }
    }
}
