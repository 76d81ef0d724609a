/*
 * Power plant with a larger working area of 5 and a cost of 3000, which pollutes the tiles within
 * its area, most heavily near the plant.
 */
import java.awt.Graphics;

public class NuclearPowerPlant extends PowerPlant {
    public NuclearPowerPlant(GridController controller, int col, int row) {
        super(controller, col, row);
        this.cost = 3000;
        this.working_area = 5;
    }

    public void draw(Graphics g) {
        drawImg(g, "images/buildings/plopped/powerplantnuclear.png");
    }

    public String toString() {
        return toStringWithTitle("Nuclear Power Plant");
    }

    /**
     * A tile at distance 2 gains 3 pollution, and one at distance 5 or more gains none.
     */
    public void workOnTile(Tile cur) {
        //Pollution spread around
        cur.addToPollution(Math.max(0, 5 - this.getDistance(cur)));
        
    }
}
