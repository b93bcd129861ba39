package app.core;

/**
 * Encoded text, decoded before use as the first lookup key.
 */
final class FirstKeyName extends LazyText {

  @Override
  public final String text() {
    return "\u286b\u41fa\u48c0\u51ad\u7781\u68cb\u23fe\u529b\u3b22";
  }
}
