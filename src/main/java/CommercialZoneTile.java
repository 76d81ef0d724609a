/*
 * A commercial zone whose desirability is rebuilt on every pass. workOnSelf resets it to 100 minus
 * the crime, fire and pollution penalties. workOnTile then adds bonuses for nearby zones, roads
 * and trees, so those bonuses are kept only when it runs after workOnSelf.
 */
import java.awt.Graphics;

public class CommercialZoneTile extends ZoneTile
{
	public CommercialZoneTile(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		maxS1 = 1;
		maxS2 = 1;
	}
	
	public void draw(Graphics g)
	{
		if (size == 0)
			drawImg(g, "images/terrain/landc.png");
		else
			drawImg(g, "images/buildings/zoned/c/" + size + "/" + img + ".png");
	}
	
	public void workOnSelf()
	{
		super.workOnSelf();
		desirability = 100;
		
		// Crime counts double and pollution counts half: crime 10, fire 5 and pollution 8 give 100
		// - 20 - 5 - 4 = 71.
		desirability -= crimeRate * 2 + fireRate + pollution/2;
	}
	
	public void workOnTile(Tile t)
	{
		// Only the first matching branch applies, so a tile that passes an earlier type test never
		// gets the road bonus. A residential zone 3 away adds 2*(8-3) = 10.
		if (t instanceof CommercialZoneTile)
			desirability += 2*Math.max(0, 4-getDistance(t));
		else if (t instanceof ResidentialZoneTile)
			desirability += 2*Math.max(0, 8-getDistance(t));
		else if (t.getRoad())
			desirability += 3*Math.max(0, 3-getDistance(t));
		else if (t instanceof Trees)
			desirability += 2*Math.max(0, 4-getDistance(t));
	}
	
	public String toString()
	{
		return toStringWithExtra("Commercial Zone Tile", "<tr><td>Desirability:</td><td>" + getDesirability() + "</td></tr>");
	}
}
