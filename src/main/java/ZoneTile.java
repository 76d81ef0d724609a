import java.util.ArrayList;

/**
 * A residential, commercial or industry zone: zoned land that grows into
 * buildings of 1x1 and then 2x2 tiles.
 */
public abstract class ZoneTile extends Tile
{
	/** People or jobs that a zone holds at each size */
	private static final int[] POPULATION = { 0, 20, 100 };
	/** 0 zoned land, 1 a 1x1 building, 2 a 2x2 building */
	protected int size = 0;
	/** Which picture of its size the zone draws */
	protected int img = 0;
	/** Number of pictures at size 1 and 2 */
	protected int maxS1 = 1, maxS2 = 1;
	protected int desirability = 0;
	private ArrayList<EmptyTile> roadConnections = new ArrayList<EmptyTile>();
	
	public ZoneTile(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		cost = 20;
		working_area = 8;
	}
	
	public int getSize()
	{
		return size;
	}
	
	public int getDesirability()
	{
		return desirability;
	}
	
	/**
	 * The people or jobs that the zone holds
	 */
	public int getPopulation()
	{
		return POPULATION[size];
	}
	
	/**
	 * Whether the zone can grow now
	 */
	public boolean getExpandable()
	{
		return size < 2 && isWorking();
	}
	
	public void expand()
	{
		resize(size + 1);
	}
	
	public void contract()
	{
		resize(size - 1);
	}
	
	private void resize(int newSize)
	{
		size = newSize;
		width = height = Math.max(1, size);
		img = (int) (Math.random() * (size == 1 ? maxS1 : maxS2));
	}
	
	/**
	 * Whether the (i+1)x(i+1) square from this tile holds only zones of this
	 * kind no bigger than size i
	 */
	public boolean canExpandSize(int i)
	{
		for (int dx = 0; dx <= i; dx++)
		{
			for (int dy = 0; dy <= i; dy++)
			{
				Coordinate c = new Coordinate(getX() + dx, getY() + dy);
				if (!gridCtrl.inGrid(c))
					return false;
				Tile t = gridCtrl.tileAtPoint(c);
				if (t.getClass() != getClass() || ((ZoneTile) t).getSize() > i)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Adds a road found near the zone in this turn
	 */
	public void addRoadConnection(EmptyTile road)
	{
		roadConnections.add(road);
	}
	
	public EmptyTile[] getRoadConnections()
	{
		return roadConnections.toArray(new EmptyTile[0]);
	}
	
	/**
	 * Clearing the road connection forgets the roads found
	 */
	public void setRoadConnection(boolean b)
	{
		super.setRoadConnection(b);
		if (!b)
			roadConnections.clear();
	}
}
