package app.core;

import java.awt.Component;
import java.awt.Container;

/**
 * Centers a window over location and size of its owner frame.
 */
public final class WindowCenter {

  /**
   * Position a component over the center of a container.
   * 
   * @param parent
   *          the parent window or frame
   * @param dialog
   *          the dialog to position
   */
  public static final void centerOn(final Container parent,
      final Component dialog) {
    // Each offset is half the size difference. A 200-wide dialog over a 600-wide parent at x=100
    // lands at x=300; a dialog larger than its parent gets a negative offset.
    dialog.setLocation(
        parent.getX() + (parent.getWidth() - dialog.getWidth()) / 2,
        parent.getY() + (parent.getHeight() - dialog.getHeight()) / 2);
  }
}
