package app.core;

/**
 * State in which table cells are drawn; there is only the normal state.
 */
public final class CellState {

	/**
	 * The normal state.
	 */
	public static final CellState normal = new CellState();

	private CellState() {
	}

}
