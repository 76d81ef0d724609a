/*
 * Fills the extra cells of a multi-cell building. GridController.replaceTile puts one of these in
 * every covered cell except the origin. Each forwards power, road connection, neighbors,
 * highlighting and its description to the origin tile, so the building acts and reads as one tile
 * and is drawn only once.
 */
import java.awt.Graphics;

public class BuildingPointer extends Tile
{
	private Tile pointer = null;
	
	public BuildingPointer(Tile pointer, int x, int y)
	{
		// Takes the grid controller of the pointed-at tile, so the pointer argument must not be
		// null.
		super(pointer.gridCtrl, x, y);
		
		this.pointer = pointer;
	}
	
	public Tile getPointedAt()
	{
		return pointer;
	}
	
	public boolean getPowered()
	{
		return pointer.getPowered();
	}
	
	public boolean getRoadConnection()
	{
		return pointer.getRoadConnection();
	}
	
	public Tile[] getNeighbors()
	{
		return pointer.getNeighbors();
	}
	
	public void setPowered(boolean b)
	{
		pointer.setPowered(b);
	}
	
	public void setRoadConnection(boolean b)
	{
		pointer.setRoadConnection(b);
	}
	
	public void highlight(Graphics g)
	{
		pointer.highlight(g);
	}
	
	/**
	 * BuildingPointers don't actually draw themselves.
	 */
	public void draw(Graphics g)
	{
		
	}
	
	public String toString()
	{
		return pointer.toString();
	}
}
