/*
 * A burning tile that raises the fire rate of tiles within distance 3 and later turns back into
 * empty land.
 */
import java.awt.Graphics;

public class Fire extends Tile
{
	protected int counter = 0;
	public Fire(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		hasPowerConnection = false;
		needsRoad = false;
		working_area = 2;
	}
	
	public void draw(Graphics g)
	{
		drawImg(g, "images/fire.png");
	}
	
	public String toString()
	{
		return toStringWithTitle("Fire");
	}
	
	public void workOnSelf()
	{
		// The check uses the value before the increment, so the tile is replaced on the ninth
		// call, when counter is 8.
		if (counter++ == 8)
		{
			gridCtrl.replaceTile(new EmptyTile(gridCtrl, getX(), getY()));
		}
	}
	
	public void workOnTile(Tile t)
	{
		t.addToFireRate(Math.max(0, 4-getDistance(t)));
	}
}
