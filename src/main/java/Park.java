/*
 * Park tile that needs neither road nor power; it lowers pollution on tiles within its working
 * area, most strongly on the nearest ones.
 */
import java.awt.Graphics;

public class Park extends Tile {
    public Park(GridController controller, int col, int row) {
        super(controller, col, row);
        this.hasPowerConnection = false;
        this.needsRoad = false;

        this.cost = 30;
        this.working_area = 5;
    }

    public void draw(Graphics g) {
        drawImg(g, "images/buildings/plopped/park.png");
    }

    public String toString() {
        return toStringWithTitle("Park");
    }
    
    /**
     * Subtracts pollution: distance 1 adds -4, and distance 5 or more adds 0.
     */
    public void workOnTile(Tile cur) {
        //Reduces pollution around tiles
        cur.addToPollution(Math.min(0, this.getDistance(cur) - 5));
        
    }
}
