package app.core;

import java.util.Vector;

/**
 * Splits text at a separator string.
 */
public final class StringSplitter {

	/**
	 * Returns every piece, empty ones included: "A,B," gives "A", "B" and "", and "" gives one
	 * empty piece.
	 */
	public static Vector split(final String text, final String separator) {
		Vector pieces = new Vector();
		int start = 0;
		int i;
		while ((i = text.indexOf(separator, start)) != -1) {
			pieces.addElement(text.substring(start, i));
			start = i + separator.length();
		}
		pieces.addElement(text.substring(start));
		return pieces;
	}

}
