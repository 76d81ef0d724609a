/*
 * A coal power plant costing 2000 that adds pollution to tiles within its working area of 15.
 */
import java.awt.Graphics;

public class CoalPowerPlant extends PowerPlant
{
	public CoalPowerPlant(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		cost = 2000;
		working_area = 15;
	}
	
	public void draw(Graphics g)
	{
		drawImg(g, "images/buildings/plopped/powerplantcoal.png");
	}
	
	public String toString()
	{
		return toStringWithTitle("Coal Power Plant");
	}
	
	public void workOnTile(Tile t)
	{
		// Pollution drops by one per unit of distance: a tile 4 away gets 11, and one 15 or more
		// away gets 0.
		t.addToPollution(Math.max(0, 15-getDistance(t)));
	}
}
