package app.core;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Creates a file output stream.
 */
public final class PathOutput extends FileOutputStream {

  /**
   * Constructs an output stream using a path string.
   * 
   * @param path
   *          the file path to use
   * @throws FileNotFoundException
   *           if directory is given, or write permission problem
   */
  public PathOutput(final String path) throws FileNotFoundException {
    // Opening creates the file, or truncates an existing one to zero length before any write.
    super(path);
  }
}
