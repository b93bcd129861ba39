package app.core;

/**
 * Encoded text, decoded before use as the provider method name.
 */
final class ProviderMethodName extends LazyText {

  @Override
  public final String text() {
    return "\u2879\u41ec\u48d1\u518f\u77dd\u68cc\u23e1" +
        "\u5293\u3b35\u5919\u7a87";
  }
}
