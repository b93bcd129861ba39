package app.core;

/**
 * Passes text on to its users. The text is handed on unchanged.
 */
public class ProviderWrapper {

	/**
	 * Returns the given text as it is.
	 * 
	 * @param text the text to pass on
	 * 
	 * @return the same text
	 */
	public static LazyText wrap(final LazyText text) {
		return text;
	}

}
