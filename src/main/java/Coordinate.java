import java.awt.event.MouseEvent;

/**
 * The column and row of a tile, and how far the map is scrolled.
 */
public class Coordinate
{
	/** How far the map is scrolled, in pixels */
	public static int offsetX = 0, offsetY = 0;
	private int x, y;
	
	public Coordinate(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Sets how far the map is scrolled
	 */
	public static void setOffset(int x, int y)
	{
		offsetX = x;
		offsetY = y;
	}
	
	/**
	 * The tile under the mouse on the scrolled map
	 */
	public static Coordinate fromMouseEvent(MouseEvent me)
	{
		return new Coordinate(Math.floorDiv(me.getX() + offsetX, Tile.TILE_SIZE),
				Math.floorDiv(me.getY() + offsetY, Tile.TILE_SIZE));
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	/**
	 * Whether this lies in a grid of the given size
	 */
	public boolean withinGrid(int width, int height)
	{
		return x >= 0 && x < width && y >= 0 && y < height;
	}
}
