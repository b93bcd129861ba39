package app.core;

import java.util.Vector;

/**
 * Sorted insertion into a vector of strings.
 */
public final class HttpConnection {

	/**
	 * Inserts s before the first element that compares greater, so a sorted vector stays sorted.
	 */
	public static void insertSorted(final Vector v, final String s) {
		int i;
		for (i=0;i<v.size();i++) {
			if (((String)v.elementAt(i)).compareTo(s) > 0) {
				break;
			}
		}
		v.insertElementAt(s, i);
	}

}
