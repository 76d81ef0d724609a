/*
 * A 3x3 fire department costing 500 that lowers the fire rate around it.
 */
import java.awt.Graphics;

public class FireDepartment extends Tile
{
	public FireDepartment(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		width = 3;
		height = 3;
		cost = 500;
		working_area = 15;
	}
	
	public void workOnTile(Tile t)
	{
		// Math.min keeps the change at 0 or below: distance 10 subtracts 100, and distance 15
		// subtracts 75.
		t.addToFireRate(Math.min(0, getDistance(t)*5-150));
	}
	
	public String toString()
	{
		return toStringWithTitle("Fire Department");
	}
	
	public void draw(Graphics g)
	{
		drawImg(g, "images/buildings/plopped/fire.png");
	}
}
