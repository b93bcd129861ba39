package app.core;

/**
 * Source of DataFolderSetup.dataFileName; the text passes through ProviderWrapper.wrap before use.
 */
final class PrimaryStringSource extends LazyText {

	@Override
	public final String text() {
		return "\u286d\u41ec\u48d1\u51ab\u77c6\u68cd\u23f6\u5285\u3b69\u5904\u7a90\u97ca";
	}

}
