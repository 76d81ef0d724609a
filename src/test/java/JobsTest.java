/*
 * Plays each job of the game through Player, which drives a City on a 50x50 map with the same tool
 * and turn calls the game loop makes, drawing into an off-screen image. Most tests first bulldoze
 * an area so the tools land on empty ground, then check tiles with Player.at, balances and
 * populations. Tests that run days go through Player.turn and Player.days, and waitFor joins any
 * threads a step starts, so results are settled before the asserts. The date and scrolling tests
 * use Time and Coordinate directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

/**
 * One test for each job of the game that runs without a window
 */
class JobsTest
{
	@Test
	void startMakesAnUnnamedCityOfLandLakesAndWoods()
	{
		Player p = new Player();
		int water = 0, trees = 0;
		// Scans the whole 50x50 map, the size Player() passes to City.
		for (int x = 0; x < 50; x++)
			for (int y = 0; y < 50; y++)
			{
				water += p.at(x, y) instanceof Water ? 1 : 0;
				trees += p.at(x, y) instanceof Trees ? 1 : 0;
			}
		assertTrue(water > 0 && trees > 0);
		assertEquals("", p.city.getName());
		assertEquals(City.STARTING_MONEY, p.city.getBalance());
	}
	
	@Test
	void toolsBuildOnTheTileUnderTheMouseForTheirCost()
	{
		Player p = new Player();
		// Clears x 0 to 18 on rows 10 to 12, so every tool below lands on empty ground.
		p.use(ActionName.BULLDOZE, 0, 10, 18, 12);
		int balance = p.city.getBalance();
		ActionName[] tools = { ActionName.FIRE_DEPT, ActionName.POLICE_DEPT, ActionName.COAL_POWER, ActionName.NUCLEAR_POWER };
		Class<?>[] built = { FireDepartment.class, PoliceStation.class, CoalPowerPlant.class, NuclearPowerPlant.class };
		for (int i = 0; i < tools.length; i++)
		{
			// Buildings are placed 3 tiles apart, and the far corner (3i+2, 12) must be a
			// BuildingPointer back to the origin tile, so each footprint spans 3x3 without
			// overlap.
			p.use(tools[i], 3 * i, 10);
			assertEquals(built[i], p.at(3 * i, 10).getClass());
			assertSame(p.at(3 * i, 10), ((BuildingPointer) p.at(3 * i + 2, 12)).getPointedAt());
		}
		tools = new ActionName[] { ActionName.PARK, ActionName.TREES, ActionName.RES_ZONE, ActionName.COM_ZONE, ActionName.IND_ZONE };
		built = new Class<?>[] { Park.class, Trees.class, ResidentialZoneTile.class, CommercialZoneTile.class, IndustryZoneTile.class };
		for (int i = 0; i < tools.length; i++)
		{
			p.use(tools[i], 12 + i, 10);
			assertEquals(built[i], p.at(12 + i, 10).getClass());
		}
		p.use(ActionName.ROAD, 17, 10);
		p.use(ActionName.POWERLINE, 18, 10);
		assertTrue(p.at(17, 10).getRoad() && p.at(18, 10).getPowerConnection());
		assertEquals(balance - 500 - 500 - 2000 - 3000 - 30 - 5 - 3 * 20 - 10 - 10, p.city.getBalance());
	}
	
	@Test
	void bulldozeClearsBuildingsRoadsPowerLinesAndTrees()
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 0, 10, 5, 12);
		p.use(ActionName.FIRE_DEPT, 0, 10);
		p.use(ActionName.TREES, 3, 10);
		p.use(ActionName.ROAD, 4, 10);
		p.use(ActionName.POWERLINE, 5, 10);
		// (2,12) is a corner of the fire department, not its origin, and the loop below still
		// expects all nine of its tiles cleared.
		p.use(ActionName.BULLDOZE, 2, 12);
		p.use(ActionName.BULLDOZE, 3, 10, 5, 10);
		for (int x = 0; x <= 5; x++)
			for (int y = 10; y <= 12; y++)
			{
				Tile t = p.at(x, y);
				assertTrue(t instanceof EmptyTile && !t.getRoad() && !t.getPowerConnection());
			}
	}
	
	@Test
	void tileInfoShowsCongestionOfRoadsAndDesirabilityOfZones()
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 0, 10, 1, 10);
		p.use(ActionName.ROAD, 0, 10);
		p.use(ActionName.RES_ZONE, 1, 10);
		p.city.highlight(new Coordinate(0, 10));
		assertTrue(p.city.getCurrentInfo().startsWith("<html>"));
		assertTrue(p.city.getCurrentInfo().contains("Congestion"));
		p.city.highlight(new Coordinate(1, 10));
		assertTrue(p.city.getCurrentInfo().contains("Desirability"));
		// x = 50 lies past the 50-wide map, so the info text is empty.
		p.city.highlight(new Coordinate(50, 10));
		assertEquals("", p.city.getCurrentInfo());
	}
	
	@Test
	void roadsAtTheEdgeAndPowerPlantsMakeTilesWork() throws InterruptedException
	{
		Player p = new Player();
		p.buildTown();
		p.turn();
		p.turn();
		Tile zone = p.at(4, 2);
		assertTrue(zone.getPowered() && zone.getRoadConnection());
		assertFalse(p.outlinedRed(zone));
		// (5,8) is eight rows below the road on row 0, beyond the three tiles a road reaches, so
		// it is expected not to work; outlinedRed checks its top-left pixel.
		assertTrue(p.outlinedRed(p.at(5, 8)));
	}
	
	@Test
	void zonesGrowAndShrinkWithDemand() throws InterruptedException
	{
		Player p = new Player();
		p.buildTown();
		// At speed 1 a day takes 10 turns; after four days one residential zone, the shop zone and
		// the factory zone are each at size 1, holding POPULATION[1] = 20.
		p.days(4);
		assertEquals(20, p.city.getPopulation());
		assertEquals(20, p.city.getCommercialPop());
		assertEquals(20, p.city.getIndustryPop());
		p.days(1);
		// 40 means both homes are at size 1 (2 x 20), while the shop zone has shrunk back to zoned
		// land.
		assertEquals(40, p.city.getPopulation());
		assertEquals(0, p.city.getCommercialPop());
		assertEquals(0, ((ZoneTile) p.at(5, 8)).getSize());
		p.use(ActionName.BULLDOZE, 4, 2);
		// Bulldozing one size-1 home removes its 20 residents.
		assertEquals(20, p.city.getPopulation());
		ZoneTile home = (ZoneTile) p.at(5, 2);
		// Adds exactly what brings the fire rate to 1000, the rate at which doFire sets a tile
		// alight.
		home.addToFireRate(1000 - home.getFireRate());
		p.city.doFire(home);
		assertEquals(0, p.city.getPopulation());
	}
	
	@Test
	void tilesDoTheirDailyWork() throws InterruptedException
	{
		Player p = new Player();
		p.buildTown();
		p.days(1);
		// Tiles at (9,5), (12,5) and (15,5) lie near the fire department, police station and park,
		// which lower their rates; (1,5) lies near the coal plant, which raises pollution.
		assertTrue(p.at(9, 5).getFireRate() < 0);
		assertTrue(p.at(12, 5).crimeRate < 0);
		assertTrue(p.at(15, 5).pollution < 0);
		assertTrue(p.at(1, 5).pollution > 0);
		assertTrue(((ZoneTile) p.at(4, 2)).getDesirability() > 0);
		int congestion = 0;
		// Sums over the 15 road tiles that buildTown lays on row 0.
		for (int x = 0; x <= 14; x++)
			congestion += ((EmptyTile) p.at(x, 0)).getCongestion();
		assertTrue(congestion > 0);
	}
	
	@Test
	void aMonthCollectsTaxByKindAndChargesUpkeep() throws InterruptedException
	{
		Player p = new Player();
		p.buildTown();
		p.days(5);
		Time month = new Time(1960);
		// A fresh Time at the default speed of 3 runs until the turn that reaches February 1, so
		// runLoop sees the end of a month.
		while (!month.monthPassed())
			month.passTime();
		int balance = p.city.getBalance();
		// Waits for any threads runLoop starts, so the balance is read after tax and upkeep.
		p.waitFor(() -> p.city.runLoop(month));
		// 40 residents and 20 factory jobs at 10/150, no shop jobs, 20 more, 15 roads and 5 power lines
		assertEquals(balance + 2 + 1 + 20 - 15 - 5, p.city.getBalance());
	}
	
	@Test
	void theDatePassesAtTheChosenSpeed()
	{
		Time time = new Time(1960);
		assertEquals("January 1, 1960", time.toString());
		// At the default speed of 3 a day takes 3 x 10 = 30 turns: after 29 no day has passed, the
		// 30th moves to January 2 and resets the count, and the 31st passes none.
		for (int i = 0; i < 29; i++)
			time.passTime();
		assertFalse(time.dayPassed());
		time.passTime();
		assertTrue(time.dayPassed());
		assertEquals("January 2, 1960", time.toString());
		time.passTime();
		assertFalse(time.dayPassed());
	}
	
	@Test
	void arrowKeysScrollTheTilesUnderTheMouse()
	{
		Coordinate.setOffset(40, 20);
		// The mouse at pixel (12, 10) with offset (40, 20) gives floorDiv(52, 25) = 2 and
		// floorDiv(30, 25) = 1.
		Coordinate c = Coordinate.fromMouseEvent(new MouseEvent(new Canvas(), MouseEvent.MOUSE_MOVED, 0, 0, 12, 10, 0, false));
		// The offset is static and shared, so it is put back before other tests use it.
		Coordinate.setOffset(0, 0);
		assertEquals(2, c.getX());
		assertEquals(1, c.getY());
	}
}
