package app.core;

/**
 * Encoded text, decoded before use as the second lookup key.
 */
final class SecondKeyName extends LazyText {

  @Override
  public final String text() {
    return "\u2874\u41e8\u48d3\u51be\u7781\u68ca\u23fe\u52d8\u3b33" +
        "\u5900\u7a8e\u97c7\u5c42\u76e6";
  }
}
