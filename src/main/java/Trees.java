/*
 * A woods tile that draws a terrain picture and reports its state under the title "Trees".
 */
import java.awt.Graphics;

/**
 * A tile of woods
 */
public class Trees extends Tile
{
	public Trees(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		// With neither power nor road needed, isWorking holds regardless of connections.
		hasPowerConnection = false;
		needsRoad = false;
		cost = 5;
	}
	
	public void draw(Graphics g)
	{
		drawImg(g, "images/terrain/trees.png");
	}
	
	public String toString()
	{
		return toStringWithTitle("Trees");
	}
}
