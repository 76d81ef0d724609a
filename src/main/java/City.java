/*
 * Simulates a tile-grid city: it holds a width by height array of Tile objects behind a
 * GridController, with a Budget, population and demand counters, and four NeighbourCity links. The
 * constructor fills the grid with EmptyTile and scatters water and then trees by random floods.
 * Each runLoop call first runs resetStats to fill the plants and zones stacks and clear the flags.
 * It then floods power from the queued plants, floods road connectivity in from the map edges, and
 * walks congestion paths from the queued zones. After that it collects monthly tax and starts a
 * daily thread for tile functions and fires, then draws and waits for that thread. doCalculations
 * and expandContractZones turn the population counters into demand and then grow or shrink zone
 * tiles, keeping the counters in step with the tiles they change.
 */
import java.awt.Graphics;
import java.awt.image.BufferStrategy;
import java.util.LinkedList;
import java.util.Random;
import java.util.Stack;

public class City {

	/**
	 * Opening balance handed to the Budget in the constructor.
	 */
	public static final int STARTING_MONEY = 10000;
	public String name;
	private int width, height;
	private Tile[][] grid;
	private GridController gridCtrl;
	private BufferStrategy strategy;
	private Tile selected;       // The tile that is highlighted
	private ActionName currentAction;  // The currently assigned action to the tiles
	private Budget budget;
	private Random random;

	/**
	 * Work queues shared between steps of runLoop: resetStats pushes into them and handlePower and
	 * handleCongestion pop until empty, so they must be filled before being drained in each call.
	 */
	Stack<PowerPlant> plants;
	Stack<ZoneTile> zones;

	/**
	 * Dead band for zone changes: demand must be strictly above 6 to expand or strictly below -6
	 * to contract.
	 */
	private final int MINIMUM_DEMAND = 6;
	private int industryDemand;
	private int residentialDemand;
	private int commercialDemand;

	/**
	 * Residential demand added by growCity; nothing in this class lowers it, so it accumulates
	 * across calls.
	 */
	private int extraPop;

	/**
	 * Residential population; the industry and commercial counts are kept separately below.
	 */
	private int population;
	private int industryPop;
	private int commercialPop;

	/**
	 * Index 0 is the top edge (y 0), 1 the right edge, 2 the bottom edge and 3 the left edge, as
	 * scanned in calculateConnected.
	 */
	NeighbourCity neighbourCities[];

	private Thread dayThread;  // The thread doing the day's tile functions and fire

	public City(int w, int h, BufferStrategy strategy) {
		name = "";

		industryDemand = 0;
		residentialDemand = 0;
		commercialDemand = 0;

		extraPop = 0;
		population = 0;
		industryPop = 0;
		commercialPop = 0;

		this.neighbourCities = new NeighbourCity[4];

		selected = null;
		currentAction = null;

		width = w;
		height = h;
		this.strategy = strategy;
		grid = new Tile[width][height];
		gridCtrl = new GridController(grid);
		budget = new Budget(STARTING_MONEY);
		random = new Random();
		plants = new Stack<PowerPlant>();
		zones = new Stack<ZoneTile>();

		for (int i = 0; i < neighbourCities.length; i++) {
			neighbourCities[i] = new NeighbourCity();
		}

		for(int i = 0; i < width; i++) {
			for(int j = 0; j < height; j++) {
				grid[i][j] = new EmptyTile(gridCtrl, i, j);
			}
		}

		// Water is laid before trees so doTrees can skip water cells and trees never overwrite a
		// lake.
		addWater();
		addTrees();
	}

	public int getWidth() { 
		return width; 
	}

	public int getHeight() { 
		return height;
	}

	public int getBalance() {
		return budget.getBalance();
	}

	public String getName() {
		return name;
	}

	public int getPopulation() {
		return population;
	}

	public int getIndustryPop() {
		return industryPop;
	}

	public int getCommercialPop() {
		return commercialPop;
	}

	public int getIndustryDemand() {
		return industryDemand;
	}

	public int getResidentialDemand() {
		return residentialDemand;
	}

	public int getCommercialDemand() {
		return commercialDemand;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCurrentAction(ActionName action) {
		currentAction = action;
	}

	public void setTaxRate(int taxRate) {
		budget.setTaxRate(taxRate);
	}

	/**
	 * Adds 1 percent of the population, truncated: population 250 gives 2, and anything under 100
	 * gives 0.
	 */
	public void growCity() {
		extraPop += (int)(population * 0.01);
	}

	private void addWater() {
		for (Tile[] column : grid) {
			for (Tile obj : column) {
				doWater(obj, 5);
			}
		}
	}

	/**
	 * Random flood fill: a seed call with chance 5 succeeds when nextInt(1000) is at most 5, so 6
	 * in 1000 tiles start a lake. Each converted tile retries its neighbours at chance 400, about
	 * 401 in 1000, so lakes spread in blobs that stop when the draws fail or the neighbours are
	 * already water.
	 */
	private void doWater(Tile obj, int chance) {
		int num = random.nextInt(1000);

		if (obj instanceof Water || num > chance) {
			return;
		}

		// The new tile is built at 0,0 and then given the old tile's coordinates before it
		// replaces it.
		Tile tile = new Water(gridCtrl, 0, 0);
		obj.cloneXYTo(tile);

		gridCtrl.replaceTile(tile);

		Tile[] neighbours = tile.getNeighbors();

		for (Tile neighbour : neighbours) {
			doWater(neighbour, 400);
		}
	}

	private void addTrees() {
		for (Tile[] column : grid) {
			for (Tile obj : column) {
				doTrees(obj, 5);
			}
		}
	}

	/**
	 * Same random flood as doWater, with water acting as a wall that is never overwritten and that
	 * the spread cannot cross.
	 */
	private void doTrees(Tile obj, int chance) {
		int num = random.nextInt(1000);

		if(obj instanceof Water) return;
		if (obj instanceof Trees || num > chance) {
			return;
		}

		Tile tile = new Trees(gridCtrl, 0, 0);
		obj.cloneXYTo(tile);

		gridCtrl.replaceTile(tile);

		Tile[] neighbours = tile.getNeighbors();

		for (Tile neighbour : neighbours) {
			doTrees(neighbour, 400);
		}
	}

	/*
	 Method for handling building. This tells the game grid what to build at the selected tile
	 and controls whether this takes place or not.
	 */
	public void tellToBuild() {
		// hTile only differs from selected when bulldozing a BuildingPointer.
		Tile tile = null;
		Tile hTile = selected;

		if(currentAction == null || selected == null) return;

		switch(currentAction) {
		case ROAD:
			// The checks short-circuit, so money is withdrawn only when the tile is empty and has
			// no road yet; a failed withdrawal leaves the tile unchanged.
			if (!(selected instanceof EmptyTile) || selected.getRoad() || !budget.withdraw(10)) return;
			selected.setRoad(true);
			break;
		case POWERLINE:
			if (!(selected instanceof EmptyTile) || selected.getPowerConnection() || !budget.withdraw(10)) return;
			selected.setPowerConnection(true);
			break;
		case FIRE_DEPT:
			tile = new FireDepartment(gridCtrl, 0, 0);
			break;
		case POLICE_DEPT:
			tile = new PoliceStation(gridCtrl, 0, 0);
			break;
		case COAL_POWER:
			tile = new CoalPowerPlant(gridCtrl, 0, 0);
			break;
		case NUCLEAR_POWER:
			tile = new NuclearPowerPlant(gridCtrl, 0, 0);
			break;
		case PARK:
			tile = new Park(gridCtrl, 0, 0);
			break;
		case TREES: 
			tile = new Trees(gridCtrl, 0, 0);
			break;
		case RES_ZONE:
			tile = new ResidentialZoneTile(gridCtrl, 0, 0);
			break;
		case COM_ZONE: 
			tile = new CommercialZoneTile(gridCtrl, 0, 0);
			break;
		case IND_ZONE: 
			tile = new IndustryZoneTile(gridCtrl, 0, 0);
			break;
		case BULLDOZE:
			// Bulldozing a bare empty tile is a free no-op; any tile carrying a road or power line
			// costs 1 to clear.
			if (selected instanceof EmptyTile && !selected.getRoad() && !selected.getPowerConnection()) return;

			if(!budget.withdraw(1)) 
				return;

			// Clicking any cell of a multi-tile building redirects to the tile it points at, so
			// the whole footprint is cleared below.
			if(selected instanceof BuildingPointer)
				hTile = ((BuildingPointer) selected).getPointedAt();

			// The zone's population is taken off the matching counter before the tiles are
			// replaced.
			if(hTile instanceof ResidentialZoneTile)
				population -= ((ZoneTile)hTile).getPopulation();
			else if(hTile instanceof CommercialZoneTile)
				commercialPop -= ((ZoneTile)hTile).getPopulation();
			else if(hTile instanceof IndustryZoneTile)
				industryPop -= ((ZoneTile)hTile).getPopulation();

			// Replaces the full width by height footprint starting at the building's own x and y
			// with fresh empty tiles.
			for (int i = 0; i < hTile.getWidth(); i++)
				for (int j = 0; j < hTile.getHeight(); j++) {
					EmptyTile empty = new EmptyTile(gridCtrl, hTile.getX() + i, hTile.getY() + j);
					gridCtrl.replaceTile(empty);
				}

			tile = null;
			break;
		}

		// Buildings take the selected tile's position; canBuild is checked before withdrawing, so
		// a blocked placement costs nothing.
		if (tile != null) {
			selected.cloneXYTo(tile);

			if (gridCtrl.canBuild(tile) && budget.withdraw(tile.getCost())) {
				gridCtrl.replaceTile(tile);
			}
		}
	}

	/*
	 * Sets the highlighted tile, the one that is clicked on.
	 */
	public void highlight(Coordinate pt) {
		// Clicking outside the grid clears the selection.
		if (inGame(pt)) {
			selected = tileAtPoint(pt);
		} else {
			selected = null;
		}
	}

	/*
	 Returns a string with all the information about the tile.
	 If no tile is selected then an empty string is returned
	 */
	public String getCurrentInfo() {
		if(selected != null)
			return selected.toString();

		return "";
	}

	/*
	 Gets tile at a point from the grid controller
	 */
	public Tile tileAtPoint(Coordinate pt) {
		return gridCtrl.tileAtPoint(pt);
	}

	/*
	 Checks if a point is within the imaginary grid of tiles
	 */
	private boolean inGame(Coordinate pt) {
		return gridCtrl.inGrid(pt);
	}

	/*
	 Allows other classes e.g. budget, to add to city's balance
	 */
	public void addFunds(int value) {
		budget.deposit(value);
	}

	/*
	 Spreads power from every queued power plant
	 */
	public void handlePower() {
		// Each queued plant floods power; plants already reached by an earlier flood just re-mark
		// the same network.
		while (!plants.empty()) {
			propagatePower(plants.pop());
		}
	}

	/*
	 Marks the tile as powered and spreads power through connected power lines
	 */
	public void propagatePower(Tile obj) {
		Tile[] neighbours = obj.getNeighbors();

		// Marking the tile powered before recursing makes the already-powered check stop loops in
		// the power line network; only tiles with a power connection carry power further.
		obj.setPowered(true);
		for(Tile near : neighbours) {
			if (near.getPowerConnection() && !near.getPowered()) {
				propagatePower(near);
			}
		}
	}

	/*
	 A function to handle traffic cogestion around the city
	 */
	public void handleCongestion() {
		ZoneTile z = null;
		EmptyTile tiles[];

		// Each queued zone with at least one road connection sends one congestion walk of 30 steps
		// from a randomly chosen connection.
		while (!zones.empty()) {
			z = zones.pop();
			tiles = z.getRoadConnections();
			if (tiles.length == 0)
				continue;
			doPath(tiles[random.nextInt(tiles.length)], 30);
		}
	}

	/*
	 A function to propagate traffic cogestion along a random road path
	 */
	public void doPath(EmptyTile tile, int steps) {
		// Random walk along roads: the current tile gains one congestion, non-road neighbours are
		// nulled out, and one of the remaining road neighbours is picked by retrying random
		// indexes until a non-null one is hit. A walk of 30 steps marks up to 31 tiles and may
		// revisit tiles. It stops early at a dead end.
		Tile[] neighbours = tile.getNeighbors();
		int check = 0;
		int deadEnd = neighbours.length;

		tile.increaseCongestion(1);

		for(int i = 0; i < neighbours.length; i++) {
			if(!neighbours[i].getRoad()) {
				neighbours[i] = null;
				deadEnd --;
			}
		}

		if (0 == deadEnd || 0 == steps)
			return;

		// Terminates because deadEnd is above zero here, so at least one entry is non-null.
		do
			check = random.nextInt(neighbours.length);
		while (neighbours[check] == null);

		// tellToBuild lays roads only on EmptyTile, which this cast relies on.
		doPath((EmptyTile)neighbours[check], steps - 1);
	}

	/*
	 Starts road propagation from every road tile on the edges of the map
	 */
	public void handleRoads() {
		// Only roads reachable from a road on one of the four map edges become connected; interior
		// road networks not linked to an edge stay unconnected.
		Tile t = null;
		for (int i = 0; i < getWidth(); i++) {
			t = gridCtrl.tileAtPoint(new Coordinate(i, 0));

			if (t.getRoad())
				propagateRoad(t);
		}

		for (int i = 0; i < getWidth(); i++) {
			t = gridCtrl.tileAtPoint(new Coordinate(i, getHeight() - 1));

			if (t.getRoad())
				propagateRoad(t);
		}

		for (int i = 0; i < getHeight(); i++) {
			t = gridCtrl.tileAtPoint(new Coordinate(0, i));

			if (t.getRoad())
				propagateRoad(t);
		}

		for (int i = 0; i < getHeight(); i++) {
			t = gridCtrl.tileAtPoint(new Coordinate(getWidth() - 1, i));

			if (t.getRoad())
				propagateRoad(t);
		}
	}

	/*
	 Marks tiles near a connected road as road connected and follows the road network
	 */
	public void propagateRoad(Tile obj) {
		// Flood over the road network: every non-road tile within radius 3 of a reached road is
		// marked connected, and zones among them record that road for later congestion walks.
		Tile[] neighbours = obj.getNeighbors();

		// Setting the flag before visiting neighbours stops the recursion from going back into
		// roads it has already reached.
		obj.setRoadConnection(true);

		for (Tile near : obj.inRadius(3)) {
			if (near.getRoad() == false) {
				near.setRoadConnection(true);

				if (near instanceof ZoneTile) {
					((ZoneTile) near).addRoadConnection((EmptyTile) obj);
				}
			}
		}

		for (Tile near : neighbours) {
			if (near.getRoad() && !near.getRoadConnection()) {
				propagateRoad(near);
			}
		}
	}

	/*
	 Queues power plants and zones and clears the per-tick tile state
	 */
	public void resetStats(Time time) {
		for (Tile[] column : grid) {
			for (Tile obj : column) {
				// The road connection read here is the previous runLoop's result, taken just
				// before it is cleared below, so only plants that were road-connected last frame
				// are queued for power.
				if (obj instanceof PowerPlant && obj.getRoadConnection()) {
					plants.push((PowerPlant)obj);
				}

				if (obj instanceof ZoneTile) {
					zones.push((ZoneTile)obj);
				}

				obj.setRoadConnection(false);
				obj.setPowered(false);

				// Per-day reset happens only on frames where a day has passed; the flag clears
				// above happen every frame.
				if(time.dayPassed()) {
					obj.reset();
				}
			}
		}
	}

	/**
	 * Fires when nextInt(1000) falls below the tile's fire rate; otherwise there is a 1 in 100000
	 * chance, drawn only when the first test fails. Water, empty and pointer tiles never burn, so
	 * a multi-tile building burns only through its anchor tile, and then its whole footprint turns
	 * to Fire.
	 */
	public void doFire(Tile t) {
		if (random.nextInt(1000) < t.getFireRate() || random.nextInt(100000) == 1) {
			if (t instanceof Water || t instanceof EmptyTile) {
				return;
			} else if (t instanceof BuildingPointer) {
				return;
			}

			if (t instanceof ResidentialZoneTile)
				population -= ((ZoneTile)t).getPopulation();
			else if (t instanceof CommercialZoneTile)
				commercialPop -= ((ZoneTile)t).getPopulation();
			else if (t instanceof IndustryZoneTile)
				industryPop -= ((ZoneTile)t).getPopulation();

			for (int i = 0; i < t.getWidth(); i++) {
				for (int j = 0; j < t.getHeight(); j++) {
					gridCtrl.replaceTile(new Fire(gridCtrl, t.getX() + i, t.getY() + j));
				}
			}
		}
	}

	/*
	 A function to do all of the functions of a particular tile
	 */
	public void doFunctions(final Time time) {
		// The month flag is read once on the calling thread, so the worker uses the value for this
		// frame.
		final boolean monthPassed = time.monthPassed();
		dayThread = new Thread() {
			@Override
			public void run() {
				// All tile functions and budget updates finish before the fire pass starts, so a
				// tile can act on the same day it burns.
				for (Tile[] column : grid) {
					for (Tile t : column) {
						t.performFunction(grid);
						if(monthPassed)
							t.handleBudget(budget);
					}
				}

				for (Tile[] column : grid) {
					for (Tile t : column) {
						doFire(t);
					}
				}

			}
		};
		dayThread.start();
	}

	/*
	 The game loop of the app. Tells every tile to draw, and highlights the user selected tile.
	 */
	public void runLoop(Time time) {
		// Order matters: resetStats clears the flags and fills the queues that power, roads and
		// congestion then use. Power runs before roads, using last frame's road result through
		// resetStats.
		Graphics g = strategy.getDrawGraphics();
		
		resetStats(time);
		handlePower();
		handleRoads();
		handleCongestion();
		
		// Shifts drawing by the scroll offset so grid coordinates map to the visible screen area.
		g.translate(-Coordinate.offsetX, -Coordinate.offsetY);
		
		if(time.monthPassed()) {
			// Monthly tax is based on the three population counters, and a flat 20 is added on
			// top.
			budget.collectTax(commercialPop, population, industryPop);
			budget.deposit(20);
		}
		
		if(time.dayPassed()) {
			doFunctions(time);
		}
		
		// All tiles are drawn first, and the not-working highlights second, so no highlight is
		// covered by a neighbouring tile drawn later.
		for (Tile[] column : grid) {
			for(Tile t : column) {
				t.draw(g);
			}
		}

		for (Tile[] column : grid) {
			for(Tile t : column) {
				t.highlightIfNotWorking(g);
			}
		}

		if(selected != null) {
			// With an action chosen, the selected tile shows a preview image whose file name is
			// the action's string form, such as ROAD.png for the road action.
			if(currentAction != null)
				selected.drawImg(g, "images/actionimages/ongrid/" + currentAction + ".png");
			else
				selected.highlight(g);
		}
		
		strategy.show();
		g.dispose();

		// The day's work may only overlap the drawing, not the next turn
		try {
			if (dayThread != null)
				dayThread.join();
		} catch (InterruptedException e) {
		}
	}
	
	//total calculations
	public void doCalculations() {
		calculateIndustryDemand(); 
		calculateResidentialDemand();
		calculateCommercialDemand();
		calculateConnected();
	}
	
	/**
	 * Industry demand is population/3, plus the demand of each connected neighbour city, minus
	 * industryPop, then reduced by taxRate/250. Example: population 300, industryPop 40, no
	 * neighbours and tax 25: 100 - 40 = 60, then 60 - 6.0 = 54. On a negative value the same step
	 * shrinks its size, so -60 becomes -54. The compound assignment truncates the result to int.
	 */
	public void calculateIndustryDemand() {
		industryDemand = 0;
		industryDemand+=population/3;
		for(int i=0; i<4;i++) {
			if(neighbourCities[i].isConnected()) {
				industryDemand += neighbourCities[i].getIndustryDemand();
			}
		}
		industryDemand-=industryPop;
		industryDemand -= (industryDemand*(budget.getTaxRate()/250.0));
	}
	
	/**
	 * Jobs from industry and commerce, minus residents, plus extraPop, then reduced by
	 * taxRate/200. Example: industry 50, commercial 30, population 60, extraPop 10 gives 30; tax
	 * 20 takes off 3, leaving 27.
	 */
	public void calculateResidentialDemand() {
		residentialDemand = 0;
		residentialDemand+=industryPop + commercialPop;
		residentialDemand-=population;
		residentialDemand = residentialDemand + extraPop;
		residentialDemand -= (residentialDemand*(budget.getTaxRate()/200.0));
	}
	
	/**
	 * Half the residential population minus commercialPop, then reduced by taxRate/250 in the same
	 * way as industry demand.
	 */
	public void calculateCommercialDemand() {
		commercialDemand = 0;
		commercialDemand+=population/2;
		commercialDemand-=commercialPop;
		commercialDemand -= (commercialDemand*(budget.getTaxRate()/250.0));
	}
	
	public void calculateConnected() {
		// A link, once set, is never cleared here; the scan only runs for neighbours not yet
		// connected, and it stops at the first road found on that edge.
		for(int i=0; i<4; i++) {
			if(!neighbourCities[i].isConnected()) {
				switch(i) {
				case 0:
					for(int j = 0; j<width-1;j++) {
						if(grid[j][0].getRoad()) {
							neighbourCities[i].setConnected(true);
							break;
						}
					}
					break;
				case 1:
					for(int j = 0; j<height-1;j++) {
						if(grid[width-1][j].getRoad()) {
							neighbourCities[i].setConnected(true);
							break;
						}
					}
					break;
				case 2:
					for(int j = 0; j<width-1;j++) {
						if(grid[j][height-1].getRoad()) {
							neighbourCities[i].setConnected(true);
							break;
						}
					}
					break;
				case 3:
					for(int j = 0; j<height-1;j++) {
						if(grid[0][j].getRoad()) {
							neighbourCities[i].setConnected(true);
							break;
						}
					}
					break;
				}
			}
		}
	}
	
	public void expandContractZones() {
		// Each sector changes at most once per call, and only when its demand is past the dead
		// band: 7 expands, 6 does nothing, -7 contracts.
		if(residentialDemand>MINIMUM_DEMAND) {
			expandResidentialZones();
		} else if(residentialDemand<(-MINIMUM_DEMAND)) {
			contractResidentialZones();
		}
		
		if(commercialDemand>MINIMUM_DEMAND) {
			expandCommercialZones();
		} else if(commercialDemand<(-MINIMUM_DEMAND)) {
			contractCommercialZones();
		}
		
		if(industryDemand>MINIMUM_DEMAND) {
			expandIndustryZones();
		} else if(industryDemand<(-MINIMUM_DEMAND)) {
			contractIndustryZones();
		}

	}
	
	/**
	 * Pass 0 picks the most desirable expandable size-0 zone (desirability must be above 0, and
	 * ties keep the first found in column order), expands it in place and returns. When no such
	 * zone exists, pass 1 looks at size-1 zones, gated by population over 400 and demand over 40.
	 * A zone that fails canExpandSize is added to expanded and the pass is retried without it. The
	 * search ends when no candidate is left or the gate fails.
	 */
	public void expandResidentialZones() {
		int desirability = 0;
		int pop = 0;
		int demand = 0;
		boolean found;
		LinkedList<ResidentialZoneTile> expanded = new LinkedList<ResidentialZoneTile>();
		ResidentialZoneTile zone;
		
		for(int i=0; i<2;i++) {
			found = false;
			// A zone placed at -1,-1 only fills the variable; it is used only when found is true.
			zone = new ResidentialZoneTile(gridCtrl, -1, -1);
			desirability = 0;
			pop = 0;
			demand = 0;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof ResidentialZoneTile) {
						ResidentialZoneTile test = (ResidentialZoneTile) grid[j][k];
						if((test.getDesirability()>desirability)&&(test.getExpandable())&&(test.getSize()==i)) {
							if(!expanded.contains(test)) {
								zone = test;
								desirability = zone.getDesirability();
								found = true;
							}
						}
					}
				}
			}
			if(found) {
				if(i == 1) {
					pop = 400;
					demand = 40;
				}
				if(i == 0) {
					population = population - zone.getPopulation();
					zone.expand();
					population = population + zone.getPopulation();
					return;
				} else if((i>0)&&(population>pop)&&(residentialDemand>demand)) {
					if(zone.canExpandSize(i)) {
						// Takes off the population of the whole 2 by 2 block the expansion will
						// cover before adding back the expanded zone's total, so the counter is
						// not counted twice.
						for(int j=0; j<=i; j++)
							for(int k=0; k<=i; k++)
								population = population - ((ZoneTile)grid[zone.getX()+j][zone.getY()+k]).getPopulation();
						zone.expand();
						population = population + zone.getPopulation();
						// Writes the grown zone over its block through the grid controller.
						gridCtrl.replaceTile(zone);
						return;
					} else {
						expanded.add(zone);
						// Undoes the loop increment so pass 1 runs again with the rejected zone
						// excluded.
						i--;
					}
				}
			}
		}
	}
	
	/**
	 * Same two-pass search as expandResidentialZones, applied to commercialPop and
	 * commercialDemand. The pass 1 gate still uses the residential population.
	 */
	public void expandCommercialZones() {
		int desirability = 0;
		int pop = 0;
		int demand = 0;
		boolean found;
		LinkedList<CommercialZoneTile> expanded = new LinkedList<CommercialZoneTile>();
		CommercialZoneTile zone;
		
		for(int i=0; i<2;i++) {
			found = false;
			zone = new CommercialZoneTile(gridCtrl, -1, -1);
			desirability = 0;
			pop = 0;
			demand = 0;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof CommercialZoneTile) {
						CommercialZoneTile test = (CommercialZoneTile) grid[j][k];
						if((test.getDesirability()>desirability)&&(test.getExpandable())&&(test.getSize()==i)) {
							if(!expanded.contains(test)) {
								zone = test;
								desirability = zone.getDesirability();
								found = true;
							}
						}
					}
				}
			}
			if(found) {
				if(i == 1) {
					pop = 400;
					demand = 40;
				}
				if(i == 0) {
					commercialPop = commercialPop - zone.getPopulation();
					zone.expand();
					commercialPop = commercialPop + zone.getPopulation();
					return;
				} else if((i>0)&&(population>pop)&&(commercialDemand>demand)) {
					if(zone.canExpandSize(i)) {
						for(int j=0; j<=i; j++)
							for(int k=0; k<=i; k++)
								commercialPop = commercialPop - ((ZoneTile)grid[zone.getX()+j][zone.getY()+k]).getPopulation();
						zone.expand();
						commercialPop = commercialPop + zone.getPopulation();
						gridCtrl.replaceTile(zone);
						return;
					} else {
						expanded.add(zone);
						i--;
					}
				}
			}
		}
	}
	
	/**
	 * Same search as expandResidentialZones, applied to industryPop and industryDemand. Candidates
	 * here need size at most i rather than equal to i, so size-0 zones are also eligible in pass
	 * 1.
	 */
	public void expandIndustryZones() {
		int desirability = 0;
		int pop = 0;
		int demand = 0;
		boolean found;
		LinkedList<IndustryZoneTile> expanded = new LinkedList<IndustryZoneTile>();
		IndustryZoneTile zone;
		
		for(int i=0; i<2;i++) {
			found = false;
			zone = new IndustryZoneTile(gridCtrl, -1, -1);
			desirability = 0;
			pop = 0;
			demand = 0;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof IndustryZoneTile) {
						IndustryZoneTile test = (IndustryZoneTile) grid[j][k];
						if((test.getDesirability()>desirability)&&(test.getExpandable())&&(test.getSize()<=i)) {
							if(!expanded.contains(test)) {
								zone = test;
								desirability = zone.getDesirability();
								found = true;
							}
						}
					}
				}
			}
			if(found) {
				if(i == 1) {
					pop = 400;
					demand = 40;
				}
				if(i == 0) {
					industryPop = industryPop - zone.getPopulation();
					zone.expand();
					industryPop = industryPop + zone.getPopulation();
					return;
				} else if((i>0)&&(population>pop)&&(industryDemand>demand)) {
					if(zone.canExpandSize(i)) {
						for(int j=0; j<=i; j++)
							for(int k=0; k<=i; k++)
								industryPop = industryPop - ((ZoneTile)grid[zone.getX()+j][zone.getY()+k]).getPopulation();
						zone.expand();
						industryPop = industryPop + zone.getPopulation();
						gridCtrl.replaceTile(zone);
						return;
					} else {
						expanded.add(zone);
						i--;
					}
				}
			}
		}
	}
	
	/**
	 * Tries size 2 or larger first, then size 1 or larger. In each pass it picks the least
	 * desirable zone, starting from Integer.MAX_VALUE so any zone qualifies, and shrinks it. The
	 * residential counter is adjusted by the change, and the zone is written back at its anchor.
	 */
	public void contractResidentialZones() {
		int desirability;
		int demand;
		boolean found;
		ResidentialZoneTile zone;
		
		for(int i=2; i>0;i--) {
			zone = new ResidentialZoneTile(gridCtrl, -1, -1);
			found = false;
			desirability =  Integer.MAX_VALUE;
			demand = -MINIMUM_DEMAND;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof ResidentialZoneTile) {
						ResidentialZoneTile test = (ResidentialZoneTile) grid[j][k];
						if((test.getDesirability()<desirability)&&(test.getSize()>=i)) {
							zone = test;
							desirability = zone.getDesirability();
							found = true;
						}
					}
				}
			}
			if(found&&(residentialDemand<demand)) {
				population = population - zone.getPopulation();
				zone.contract();
				population = population + zone.getPopulation();
				gridCtrl.replaceTile(zone);
				// Refills the rest of the i by i block with fresh residential tiles, skipping the
				// anchor at 0,0. For i 2 these are the offsets (0,1), (1,0) and (1,1); for i 1
				// nothing is refilled.
				for(int j=0; j<i;j++) {
					for(int k=0; k<i;k++) {
						if((j==0)&&(k==0)) continue;
						grid[zone.getX()+j][zone.getY()+k] = new ResidentialZoneTile(gridCtrl,zone.getX()+j,zone.getY()+k);
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Same as contractResidentialZones, applied to commercial tiles, commercialPop and
	 * commercialDemand.
	 */
	public void contractCommercialZones() {
		int desirability;
		int demand;
		boolean found;
		CommercialZoneTile zone;
		
		for(int i=2; i>0;i--) {
			zone = new CommercialZoneTile(gridCtrl, -1, -1);
			found = false;
			desirability =  Integer.MAX_VALUE;
			demand = -MINIMUM_DEMAND;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof CommercialZoneTile) {
						CommercialZoneTile test = (CommercialZoneTile) grid[j][k];
						if((test.getDesirability()<desirability)&&(test.getSize()>=i)) {
							zone = test;
							desirability = zone.getDesirability();
							found = true;
						}
					}
				}
			}
			if(found&&(commercialDemand<demand)) {
				commercialPop = commercialPop - zone.getPopulation();
				zone.contract();
				commercialPop = commercialPop + zone.getPopulation();
				gridCtrl.replaceTile(zone);
				for(int j=0; j<i;j++) {
					for(int k=0; k<i;k++) {
						if((j==0)&&(k==0)) continue;
						grid[zone.getX()+j][zone.getY()+k] = new CommercialZoneTile(gridCtrl,zone.getX()+j,zone.getY()+k);
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Same as contractResidentialZones, applied to industry tiles, industryPop and industryDemand.
	 */
	public void contractIndustryZones() {
		int desirability;
		int demand;
		boolean found;
		IndustryZoneTile zone;
		
		for(int i=2; i>0;i--) {
			zone = new IndustryZoneTile(gridCtrl, -1, -1);
			found = false;
			desirability =  Integer.MAX_VALUE;
			demand = -MINIMUM_DEMAND;
			for(int j=0; j<width; j++) {
				for(int k=0; k<height; k++) {
					if(grid[j][k] instanceof IndustryZoneTile) {
						IndustryZoneTile test = (IndustryZoneTile) grid[j][k];
						if((test.getDesirability()<desirability)&&(test.getSize()>=i)) {
							zone = test;
							desirability = zone.getDesirability();
							found = true;
						}
					}
				}
			}
			if(found&&(industryDemand<demand)) {
				industryPop = industryPop - zone.getPopulation();
				zone.contract();
				industryPop = industryPop + zone.getPopulation();
				gridCtrl.replaceTile(zone);
				for(int j=0; j<i;j++) {
					for(int k=0; k<i;k++) {
						if((j==0)&&(k==0)) continue;
						grid[zone.getX()+j][zone.getY()+k] = new IndustryZoneTile(gridCtrl,zone.getX()+j,zone.getY()+k);
					}
				}
				return;
			}
		}
	}
}
