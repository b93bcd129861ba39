package app.core;

/**
 * String comparisons that ignore case.
 */
public final class CaseInsensitiveMatcher {

	public static boolean endsWithIgnoreCase(final String text, final String suffix) {
		return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
	}

}
