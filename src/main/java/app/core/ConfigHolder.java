package app.core;

/**
 * The three values of one table entry, with the markers that name them.
 */
public final class ConfigHolder {

	public static final Marker FIRST = new Marker();
	public static final Marker SECOND = new Marker();
	public static final Marker THIRD = new Marker();

	public String firstValue = "";
	public String secondValue = "";
	public String thirdValue = "";

}
