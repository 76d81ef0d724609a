/*
 * Plain land that may carry a road, a power line, or both. It tracks congestion on the road and
 * charges upkeep of 1 per network to the budget. It also spreads pollution and fire risk from
 * those networks to nearby tiles, and picks its image from which neighbors share each network.
 */
import java.awt.Graphics;
import java.util.Random;

public class EmptyTile extends Tile
{
	protected int congestion = 0;
	
	public EmptyTile(GridController gridCtrl, int x, int y)
	{
		super(gridCtrl, x, y);
		hasPowerConnection = false;
		needsRoad = false;
		working_area = 3;
	}
	
	public int getCongestion()
	{
		return congestion;
	}
	
	public void increaseCongestion(int amount)
	{
		congestion += amount;
	}
	
	public void reset()
	{
		congestion = 0;
		super.reset();
	}
	
	public void handleBudget(Budget budget)
	{
		// One draw from 0 to 99 serves both checks. If road upkeep can't be paid, the road is
		// removed when congestion/100 (integer division) is at least the draw: congestion 250
		// gives 2, so draws 0 to 2 remove it. Unpaid power upkeep removes the line on draws 0 or
		// 1.
		int rand = (new Random()).nextInt(100);
		if (getRoad())
		{
			if (!budget.withdraw(1))
			{
				// Possibly remove the road if it can't find the funding for it.
				if (getCongestion()/100 >= rand)
					setRoad(false);
			}
		}
		if (getPowerConnection())
		{
			if (!budget.withdraw(1))
			{
				if (1 >= rand)
					setPowerConnection(false);
			}
		}
	}
	
	public void workOnTile(Tile t)
	{
		if (getRoad())
		{
			t.addToPollution(Math.max(0, 2-getDistance(t)));
			t.addToFireRate(Math.max(0, 2-getDistance(t)));
		}
		
		if (getPowerConnection())
			t.addToPollution(Math.max(0, 2-getDistance(t)));
	}
	
	public void draw(Graphics g)
	{
	
		String base = "images/";
		String imgName = "";
		String nets = "";
		
		Coordinate[] neighbors = neighborCoords();
		
		if (getRoad())
		{
			nets = base + "networks/road";
			// Adds the letter at index i of "lrtb" for each neighbor that should join the road, so
			// a road linked left and top becomes roadlt.
			for (int i = 0; i < neighbors.length; i++)
				if (shouldHaveRoadConnection(neighbors[i]))
					imgName += "lrtb".charAt(i);
			nets += imgName;
		}
		else if (getPowerConnection())
			nets = base + "networks/";
		else
			nets = base + "terrain/land";
		
		// A power line appends "power" and its own side letters, so a road linked left with power
		// to the right loads networks/roadlpowerr.png.
		if (getPowerConnection())
		{
			nets += "power";
			for (int i = 0; i < neighbors.length; i++)
				if (shouldHavePowerConnection(neighbors[i]))
					nets += "lrtb".charAt(i);
		}
		nets += ".png";
		
		// If no image exists for that combination, the road image with power on all four sides is
		// drawn instead.
		try
		{
			g.drawImage(ImageStore.get().getImage(nets), getX()*TILE_SIZE, getY()*TILE_SIZE, null);
		}
		catch (Exception fe)
		{
			drawImg(g, "images/networks/road" + imgName + "powerlrtb.png");
		}
	}
	
	public String toString()
	{
		String extra = "";
		if (getRoad())
			// Add congestion extra
			extra = "<tr><td>Congestion:</td><td>" + congestion + "</td></tr>";
		return toStringWithExtra("Normal Tile", extra);
	}
	
	private boolean shouldHaveRoadConnection(Coordinate nc)
	{
		// A neighbor off the grid counts as road, so roads at the map edge draw as running off it.
		// For power, an off-grid neighbor never connects.
		return !gridCtrl.inGrid(nc) || gridCtrl.tileAtPoint(nc).getRoad();
	}
	
	private boolean shouldHavePowerConnection(Coordinate nc)
	{
		return gridCtrl.inGrid(nc) && gridCtrl.tileAtPoint(nc).getPowerConnection();
	}
}
