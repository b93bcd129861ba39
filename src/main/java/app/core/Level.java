package app.core;

/**
 * The three language levels, each with its ordinal: FIRST 0, SECOND 1, THIRD 2.
 */
public final class Level {

	public static final Level FIRST = new Level(0);
	public static final Level SECOND = new Level(1);
	public static final Level THIRD = new Level(2);

	private int ordinal;

	private Level(final int ordinal) {
		this.ordinal = ordinal;
	}

	public final int getOrdinal() {
		return ordinal;
	}

}
