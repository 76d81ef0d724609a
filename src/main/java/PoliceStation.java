import java.awt.Graphics;

public class PoliceStation extends Tile {
    public PoliceStation(GridController controller, int col, int row) {
        super(controller, col, row);
        this.width = 3;
        this.height = 3;

        this.cost = 500;
        this.working_area = 15;
    }

    /**
     * Reduces crime by 150 at distance 0, and by 75 at the edge of the 15-tile working area. The
     * effect would only reach 0 at distance 30.
     */
    public void workOnTile(Tile cur) {
        //Decrease crime rate the closer to the Police Station. Other utility buildings act similar
        cur.addToCrimeRate(Math.min(0, this.getDistance(cur) * 5 - 150));
        
    }
    
    public String toString() {
        return toStringWithTitle("Police Station");
    }

    public void draw(Graphics g) {
        drawImg(g, "images/buildings/plopped/police.png");
    }
}
