import java.awt.BufferCapabilities;
import java.awt.Graphics;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.util.Set;

/**
 * Plays a City as Metropolis does, without a window: the tools as the mouse
 * uses them, and the turns of the game loop.
 */
class Player
{
	/** What the city draws on, in place of the window's canvas */
	private final BufferedImage canvas = new BufferedImage(1250, 1250, BufferedImage.TYPE_INT_RGB);
	/**
	 * Hands the city the image to draw on; show does nothing, since nothing is put on a screen
	 */
	private final BufferStrategy strategy = new BufferStrategy()
	{
		public BufferCapabilities getCapabilities()
		{
			return null;
		}
		
		public Graphics getDrawGraphics()
		{
			return canvas.createGraphics();
		}
		
		public boolean contentsLost()
		{
			return false;
		}
		
		public boolean contentsRestored()
		{
			return false;
		}
		
		public void show()
		{
		}
	};
	final City city;
	final Time time = new Time(1960);
	
	Player()
	{
		this(50, 50);
	}
	
	/** A player of a map of another shape than the game's */
	Player(int width, int height)
	{
		city = new City(width, height, strategy);
		// Speed 1 takes the fewest turns to a day; the month test counts on a tax rate of 10
		time.setSpeed(1);
		city.setTaxRate(10);
	}
	
	/** Uses a tool on every tile of a rectangle, as a drag of the mouse does */
	void use(ActionName action, int x0, int y0, int x1, int y1)
	{
		// The tool is chosen once, then each tile is highlighted and built as the mouse passes
		// over it
		city.setCurrentAction(action);
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
			{
				city.highlight(new Coordinate(x, y));
				city.tellToBuild();
			}
	}
	
	void use(ActionName action, int x, int y)
	{
		use(action, x, y, x, y);
	}
	
	Tile at(int x, int y)
	{
		return city.tileAtPoint(new Coordinate(x, y));
	}
	
	/**
	 * A road on the top edge, a coal plant, a power line and zones that it
	 * powers, a fire department, a police station and a park
	 */
	void buildTown()
	{
		use(ActionName.BULLDOZE, 0, 0, 15, 8);
		use(ActionName.ROAD, 0, 0, 14, 0);
		use(ActionName.COAL_POWER, 0, 1);
		use(ActionName.POWERLINE, 3, 3, 7, 3);
		use(ActionName.RES_ZONE, 4, 2, 5, 2);
		use(ActionName.COM_ZONE, 6, 2);
		use(ActionName.IND_ZONE, 7, 2);
		use(ActionName.FIRE_DEPT, 8, 1);
		use(ActionName.POLICE_DEPT, 11, 1);
		use(ActionName.PARK, 14, 2);
		use(ActionName.IND_ZONE, 5, 8);
	}
	
	/** One turn of Metropolis.gameLoop and City.runLoop, without the drawing and the month's tax */
	void turn() throws InterruptedException
	{
		// dayPassed gives the same answer both times, since time only moves at the end of the turn
		if (time.dayPassed())
		{
			city.doCalculations();
			city.expandContractZones();
		}
		city.resetStats(time);
		city.handlePower();
		city.handleRoads();
		city.handleCongestion();
		if (time.dayPassed())
			waitFor(() -> city.doFunctions(time));
		time.passTime();
	}
	
	/** Turns until the work of n days is done */
	void days(int n) throws InterruptedException
	{
		// A day counts on the turn that ends it, and that turn still runs, so the last day's work
		// is done
		while (n > 0)
		{
			if (time.dayPassed())
				n--;
			turn();
		}
	}
	
	/** Runs a step of the game and waits for the threads that it starts */
	void waitFor(Runnable step) throws InterruptedException
	{
		// Only threads that were not running before the step are joined, each for at most 10
		// seconds
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		step.run();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t))
				t.join(10000);
	}
	
	/** Whether the tile has drawn the red outline of a tile that doesn't work */
	boolean outlinedRed(Tile t)
	{
		Graphics g = canvas.createGraphics();
		t.highlightIfNotWorking(g);
		g.dispose();
		// The top left pixel of the tile, 25 pixels to a tile, checked for opaque red
		return canvas.getRGB(t.getX() * 25, t.getY() * 25) == 0xFFFF0000;
	}
}
