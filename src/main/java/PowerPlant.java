/**
 * Abstract base that gives every power plant a 3 by 3 footprint.
 */
public abstract class PowerPlant extends Tile {
    public PowerPlant(GridController controller, int col, int row) {
        super(controller, col, row);
        this.width = 3;
        this.height = 3;
    }
}
