package app.core;

/**
 * Source of the current state in which table cells are drawn.
 */
public interface CellStateSource {

	/**
	 * Gets the current cell state.
	 * 
	 * @return the current cell state
	 */
	CellState getState();

}
