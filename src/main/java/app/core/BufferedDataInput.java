package app.core;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Creates a data input stream with buffered input.
 */
public final class BufferedDataInput extends DataInputStream {

  /**
   * Constructs a buffered input stream from an input stream.
   * 
   * @param in
   *          the input stream to use
   */
  public BufferedDataInput(final InputStream in) {
    // The buffer sits beneath the data reader, so small reads are served from memory.
    super(new BufferedInputStream(in));
  }
}
