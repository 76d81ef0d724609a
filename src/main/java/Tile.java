import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * One tile of the grid, or the origin tile of a bigger building whose other
 * tiles hold BuildingPointers to it.
 */
public abstract class Tile
{
	/** Size of a tile in pixels */
	protected static final int TILE_SIZE = 25;
	protected GridController gridCtrl;
	private int x, y;
	protected int width = 1, height = 1;
	protected int cost = 0;
	protected int working_area = 0;
	protected boolean hasPowerConnection = true;
	protected boolean needsRoad = true;
	protected int pollution = 0, crimeRate = 0, fireRate = 0;
	private boolean road = false;
	private boolean powered = false;
	private boolean roadConnection = false;
	
	public Tile(GridController gridCtrl, int x, int y)
	{
		this.gridCtrl = gridCtrl;
		this.x = x;
		this.y = y;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getCost()
	{
		return cost;
	}
	
	public int getFireRate()
	{
		return fireRate;
	}
	
	/**
	 * Gives another tile this tile's place
	 */
	public void cloneXYTo(Tile t)
	{
		t.x = x;
		t.y = y;
	}
	
	public boolean getRoad()
	{
		return road;
	}
	
	public void setRoad(boolean road)
	{
		this.road = road;
	}
	
	/**
	 * Whether the tile carries power
	 */
	public boolean getPowerConnection()
	{
		return hasPowerConnection;
	}
	
	public void setPowerConnection(boolean b)
	{
		hasPowerConnection = b;
	}
	
	public boolean getPowered()
	{
		return powered;
	}
	
	public void setPowered(boolean b)
	{
		powered = b;
	}
	
	public boolean getRoadConnection()
	{
		return roadConnection;
	}
	
	public void setRoadConnection(boolean b)
	{
		roadConnection = b;
	}
	
	/**
	 * A tile works when it has the power and the road that it needs
	 */
	protected boolean isWorking()
	{
		return (getPowered() || !hasPowerConnection) && (getRoadConnection() || !needsRoad);
	}
	
	/**
	 * Draws a red outline round the tile if it doesn't work
	 */
	public void highlightIfNotWorking(Graphics g)
	{
		if (!isWorking())
			outline(g, Color.RED);
	}
	
	/**
	 * Marks the footprint of the selected tile
	 */
	public void highlight(Graphics g)
	{
		outline(g, Color.WHITE);
	}
	
	private void outline(Graphics g, Color c)
	{
		g.setColor(c);
		g.drawRect(x * TILE_SIZE, y * TILE_SIZE, width * TILE_SIZE - 1, height * TILE_SIZE - 1);
	}
	
	/**
	 * The daily work of a working tile: on itself, then on every tile in its working area
	 */
	public void performFunction(Tile[][] grid)
	{
		if (!isWorking())
			return;
		workOnSelf();
		for (Tile t : inRadius(working_area))
			workOnTile(t);
	}
	
	public void workOnSelf()
	{
	}
	
	public void workOnTile(Tile t)
	{
	}
	
	/**
	 * The distance in tiles to another tile
	 */
	public int getDistance(Tile t)
	{
		return Math.max(Math.abs(t.x - x), Math.abs(t.y - y));
	}
	
	/**
	 * The tiles of the grid within a distance of this tile
	 */
	public Tile[] inRadius(int r)
	{
		ArrayList<Tile> tiles = new ArrayList<Tile>();
		for (int i = x - r; i <= x + r; i++)
			for (int j = y - r; j <= y + r; j++)
				addIfInGrid(tiles, new Coordinate(i, j));
		return tiles.toArray(new Tile[0]);
	}
	
	private void addIfInGrid(ArrayList<Tile> tiles, Coordinate c)
	{
		if (gridCtrl.inGrid(c))
			tiles.add(gridCtrl.tileAtPoint(c));
	}
	
	public void addToPollution(int amount)
	{
		pollution += amount;
	}
	
	public void addToCrimeRate(int amount)
	{
		crimeRate += amount;
	}
	
	public void addToFireRate(int amount)
	{
		fireRate += amount;
	}
	
	/**
	 * Clears the pollution, crime and fire rate of the day
	 */
	public void reset()
	{
		pollution = 0;
		crimeRate = 0;
		fireRate = 0;
	}
	
	/**
	 * Monthly costs of the tile
	 */
	public void handleBudget(Budget budget)
	{
	}
	
	/**
	 * The places left, right, above and below the tile
	 */
	public Coordinate[] neighborCoords()
	{
		return new Coordinate[] { new Coordinate(x - 1, y), new Coordinate(x + 1, y),
				new Coordinate(x, y - 1), new Coordinate(x, y + 1) };
	}
	
	/**
	 * The tiles of the grid that touch a side of this tile's footprint
	 */
	public Tile[] getNeighbors()
	{
		ArrayList<Tile> tiles = new ArrayList<Tile>();
		for (int i = 0; i < width; i++)
		{
			addIfInGrid(tiles, new Coordinate(x + i, y - 1));
			addIfInGrid(tiles, new Coordinate(x + i, y + height));
		}
		for (int j = 0; j < height; j++)
		{
			addIfInGrid(tiles, new Coordinate(x - 1, y + j));
			addIfInGrid(tiles, new Coordinate(x + width, y + j));
		}
		return tiles.toArray(new Tile[0]);
	}
	
	/**
	 * Draws a picture at the tile's place; one that can't be loaded draws nothing
	 */
	public void drawImg(Graphics g, String path)
	{
		try
		{
			g.drawImage(ImageStore.get().getImage(path), x * TILE_SIZE, y * TILE_SIZE, null);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * The tile's state as HTML for the info label, with extra table rows
	 */
	public String toStringWithExtra(String title, String extraRows)
	{
		return "<html><b>" + title + "</b><table>"
				+ "<tr><td>Powered:</td><td>" + getPowered() + "</td></tr>"
				+ "<tr><td>Road:</td><td>" + getRoadConnection() + "</td></tr>"
				+ "<tr><td>Pollution:</td><td>" + pollution + "</td></tr>"
				+ "<tr><td>Crime:</td><td>" + crimeRate + "</td></tr>"
				+ "<tr><td>Fire rate:</td><td>" + fireRate + "</td></tr>"
				+ extraRows + "</table></html>";
	}
	
	public String toStringWithTitle(String title)
	{
		return toStringWithExtra(title, "");
	}
	
	public abstract void draw(Graphics g);
}
