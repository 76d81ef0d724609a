import java.awt.Graphics;

/**
 * A tile of a lake; nothing is built on it
 */
public class Water extends Tile
{
	public Water(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		hasPowerConnection = false;
		needsRoad = false;
	}
	
	public void draw(Graphics g)
	{
		drawImg(g, "images/terrain/water.png");
	}
	
	public String toString()
	{
		return toStringWithTitle("Water");
	}
}
