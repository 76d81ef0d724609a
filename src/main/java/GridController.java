public class GridController
{
	private Tile[][] grid = null;
	
	public GridController(Tile[][] grid)
	{
		this.grid = grid;
	}
	
	/**
	 * The width of the grid
	 */
	public int getWidth()
	{
		// The grid is indexed [x][y], so the first dimension is the width.
		return grid.length;
	}
	
	/**
	 * The height of the grid
	 */
	public int getHeight()
	{
		// Requires at least one column.
		return grid[0].length;
	}
	
		/**
	 * Can this tile be placed
	 */
	public boolean canBuild(Tile addTile)
	{
		int x = addTile.getX();
		int y = addTile.getY();
		// Every cell of the footprint must lie inside the grid and hold an EmptyTile without a
		// road.
		for (int ax = x; ax < x + addTile.getWidth(); ax++)
		{
			for (int ay = y; ay < y + addTile.getHeight(); ay++)
			{
				if (ax >= getWidth() || ay >= getHeight()) // Off of edge of map
				{
					return false;
				}
				else if (!(grid[ax][ay] instanceof EmptyTile)) // Already has a tile in that spot
				{
					return false;
				}
				else if (grid[ax][ay].getRoad())
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Replaces the tile already in a space, likely used for building tiles
	 */
	public void replaceTile(Tile addTile)
	{
		int x = addTile.getX();
		int y = addTile.getY();
		// Overwrites whatever is there. The origin cell gets the tile itself and every other
		// footprint cell a BuildingPointer to it.
		grid[x][y] = addTile;
		for (int ax = 0; ax < addTile.getWidth(); ax++)
		{
			for (int ay = 0; ay < addTile.getHeight(); ay++)
			{
				if (ax != 0 || ay != 0) // Not the origin tile
				{
					grid[ax+x][ay+y] = new BuildingPointer(addTile, ax+x, ay+y);
				}
			}
		}
	}
	
	/**
	 * Returns whether or not this coordinate exists in the grid
	 */
	public boolean inGrid(Coordinate c)
	{
		return c != null && c.withinGrid(getWidth(), getHeight());
	}
	
	/**
	 * Returns the tile at a coordinate
	 */
	public Tile tileAtPoint(Coordinate c)
	{
		// Throws ArrayIndexOutOfBoundsException outside the grid, so check with inGrid first.
		return grid[c.getX()][c.getY()];
	}	
}
