package app.core;

/**
 * Encoded text, decoded before use as the third lookup key.
 */
final class ThirdKeyName extends LazyText {

  @Override
  public final String text() {
    return "\u286b\u41fa\u48c0\u51ad\u7781\u68c7\u23f8\u5284";
  }
}
