package app.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Creates a file input stream.
 */
public final class PathInput extends FileInputStream {

  /**
   * Constructs an input stream from a file path.
   *
   * @param path
   *          the path of the file to use
   * @throws FileNotFoundException
   *           if the file cannot be opened for reading
   */
  public PathInput(final String path) throws FileNotFoundException {
    // Opens the file at once, so a missing or unreadable path fails here.
    super(path);
  }
}
