/*
 * An industry zone. workOnSelf resets its desirability to 100 minus crime and fire rate, with
 * pollution left out. workOnTile then raises it for nearby water, roads and commercial zones.
 */
import java.awt.Graphics;

public class IndustryZoneTile extends ZoneTile
{
	public IndustryZoneTile(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		maxS1 = 1;
		maxS2 = 1;
	}
	
	public void draw(Graphics g)
	{
		if (size == 0)
			drawImg(g, "images/terrain/landi.png");
		else
			drawImg(g, "images/buildings/zoned/i/" + size + "/" + img + ".png");
	}
	
	public void workOnSelf()
	{
		super.workOnSelf();
		desirability = 100;
		
		desirability -= crimeRate + fireRate;
	}
	
	public void workOnTile(Tile t)
	{
		// Only the first matching branch applies. Water 1 away adds 2*2 = 4, a road 1 away adds 6,
		// and a commercial zone 3 away adds 5.
		if (t instanceof Water)
			desirability += 2*Math.max(0, 3-getDistance(t));
		else if (t.getRoad())
			desirability += 3*Math.max(0, 3-getDistance(t));
		else if (t instanceof CommercialZoneTile)
			desirability += Math.max(0, 8-getDistance(t));
	}
	
	public String toString()
	{
		return toStringWithExtra("Industry Zone Tile", "<tr><td>Desirability:</td><td>" + getDesirability() + "</td></tr>");
	}
}
