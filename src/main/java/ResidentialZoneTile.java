/*
 * Residential zone that shows bare zoned land until it develops, then an image chosen by its size
 * and picture number; its desirability starts from 100, loses its own crime, fire and pollution,
 * and gains from nearby water, parks and trees.
 */
import java.awt.Graphics;

public class ResidentialZoneTile extends ZoneTile {
    public ResidentialZoneTile(GridController controller, int col, int row) {
        super(controller, col, row);
        this.maxS1 = 1;
        this.maxS2 = 1;
        this.working_area = 6;
    }

    public void draw(Graphics g) {
        // Size 0 means the zone has not developed yet, so the bare land image is used.
        if (this.size == 0) {
            drawImg(g, "images/terrain/landr.png");
        } else {
            drawImg(g, "images/buildings/zoned/r/" + this.size + "/" + this.img + ".png");
        }
    }
    public void workOnSelf() {
        super.workOnSelf();
        // Desirability is rebuilt from 100 on every self update, so crime 10, fire 5 and pollution
        // 20 leave 65.
        this.desirability = 100;
        this.desirability -= this.crimeRate + this.fireRate + this.pollution;
        
    }
    
    public void workOnTile(Tile cur) {
        //Water, park and trees increase desirability
        if (cur instanceof Water) {
            // Water and parks add 5 for each step closer than distance 4, so distance 1 gives +15.
            this.desirability += 5 * Math.max(0, 4 - this.getDistance(cur));
        } else if (cur instanceof Park) {
            this.desirability += 5 * Math.max(0, 4 - this.getDistance(cur));
        } else if (cur instanceof Trees) {
            // Trees add a smaller amount with a wider reach: distance 2 gives +4.
            this.desirability += Math.max(0, 6 - this.getDistance(cur));
        }
    }
    
    public String toString() {
        return toStringWithExtra("Residential Zone Tile", 
                                 "<tr><td>Desirability:</td><td>" 
                                 + this.getDesirability() + "</td></tr>");
    }
}
