package unnamed;

import app.core.CellState;
import app.core.CellStateSource;


final class NormalModeSource implements CellStateSource {
    NormalModeSource(MainWindow owner) {
    }

    public final CellState getState() {
        return CellState.normal;
    }
}
