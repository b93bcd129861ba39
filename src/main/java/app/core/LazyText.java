package app.core;

/**
 * Text supplied by a subclass, built afresh on each call.
 */
public abstract class LazyText {

  public abstract String text();

  @Override
  public String toString() {
    // toString yields the same text, so instances can be used wherever a string is printed.
    return text();
  }
}
