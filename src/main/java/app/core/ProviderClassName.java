package app.core;

/**
 * Encoded text, decoded before use as the provider class name.
 */
final class ProviderClassName extends LazyText {

  @Override
  public final String text() {
    return "\u2874\u41e8\u48d3\u51be\u7781\u68cf\u23f0\u5298" +
        "\u3b20\u5943\u7aad\u97da\u5c58\u76e0\u24e4\u4821";
  }
}
