package app.core;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * Creates a data output stream.
 */
public final class PlainDataOutput extends DataOutputStream {

  /**
   * Constructs a data output stream from an output stream.
   * 
   * @param out
   *          the output stream to use
   */
  public PlainDataOutput(final OutputStream out) {
    // No buffer is added, so writes reach the given stream as they are made.
    super(out);
  }
}
