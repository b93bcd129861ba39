package app.core;

/**
 * A language name source with no text of its own.
 */
final class EmptyProviderA extends LazyText {

	@Override
	public final String text() {
		return "";
	}

}
