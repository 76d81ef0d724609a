/*
 * Checks the rules the game's jobs rest on: where building is refused, how far roads connect, when
 * a zone may grow, how fire starts and burns out, and how Time counts turns, days and months. The
 * game tests build with Player on bulldozed ground; the calendar tests step Time directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs of the game rest on
 */
class RulesTest
{
	@Test
	void nothingIsBuiltOnTakenLandPastTheEdgeOrWithoutMoney()
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 0, 0, 11, 2);
		p.use(ActionName.BULLDOZE, 46, 46, 49, 49);
		// The road takes (46,46), so the zone and the second road there are refused, and a 3x3
		// plant at (48,48) would run past the last column, 49.
		p.use(ActionName.ROAD, 46, 46);
		int balance = p.city.getBalance();
		p.use(ActionName.RES_ZONE, 46, 46);
		p.use(ActionName.ROAD, 46, 46);
		p.use(ActionName.COAL_POWER, 48, 48);
		assertTrue(p.at(46, 46) instanceof EmptyTile && p.at(48, 48) instanceof EmptyTile);
		assertEquals(balance, p.city.getBalance());
		// Nuclear plants 3 tiles apart are built until the balance drops below 3000, so the fourth
		// is refused and charges nothing.
		p.use(ActionName.NUCLEAR_POWER, 0, 0);
		p.use(ActionName.NUCLEAR_POWER, 3, 0);
		p.use(ActionName.NUCLEAR_POWER, 6, 0);
		balance = p.city.getBalance();
		assertTrue(balance < 3000);
		p.use(ActionName.NUCLEAR_POWER, 9, 0);
		assertTrue(p.at(9, 0) instanceof EmptyTile);
		assertEquals(balance, p.city.getBalance());
	}
	
	@Test
	void onlyRoadsThatReachTheEdgeConnectTheTilesWithinThree() throws InterruptedException
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 20, 0, 20, 5);
		p.use(ActionName.BULLDOZE, 30, 30, 34, 34);
		// The road touches the top edge; (20,4) is three tiles from its end at (20,1) and
		// connects, while (20,5) is four away. The lone road at (32,32) reaches no edge, so
		// (33,33) stays unconnected.
		p.use(ActionName.ROAD, 20, 0, 20, 1);
		p.use(ActionName.ROAD, 32, 32);
		p.turn();
		assertTrue(p.at(20, 4).getRoadConnection());
		assertFalse(p.at(20, 5).getRoadConnection());
		assertFalse(p.at(33, 33).getRoadConnection());
	}
	
	@Test
	void aRoadAtTheEdgeLinksANeighbourCityThatWantsIndustry()
	{
		Player p = new Player();
		p.city.doCalculations();
		// With no road on any edge, no neighbour city asks for industry.
		assertEquals(0, p.city.getIndustryDemand());
		p.use(ActionName.BULLDOZE, 20, 0);
		p.use(ActionName.ROAD, 20, 0);
		p.city.doCalculations();
		p.city.doCalculations();
		assertTrue(p.city.getIndustryDemand() > 0);
	}
	
	@Test
	void aMapTallerThanItIsWideGrowsShrinksAndLinksItsEastEdge() throws InterruptedException
	{
		Player p = new Player(50, 60);
		p.buildTown();
		p.days(5);
		assertEquals(40, p.city.getPopulation());
		assertEquals(0, p.city.getCommercialPop());
		// x = 49 is the last column, so this road lies on the east edge, the one
		// neighbourCities[1] is expected to link.
		p.use(ActionName.BULLDOZE, 49, 30);
		p.use(ActionName.ROAD, 49, 30);
		p.city.doCalculations();
		assertTrue(p.city.neighbourCities[1].isConnected());
	}
	
	@Test
	void aZoneExpandsOnlyOverZonesOfItsKindNoBiggerThanItself()
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 30, 30, 31, 31);
		p.use(ActionName.BULLDOZE, 48, 48, 49, 49);
		p.use(ActionName.RES_ZONE, 30, 30, 31, 31);
		p.use(ActionName.RES_ZONE, 49, 49);
		ZoneTile zone = (ZoneTile) p.at(30, 30);
		// canExpandSize(1) looks at the 2x2 square from (30,30), all residential and size 0. From
		// (49,49) the square reaches x = 50, off the map; after (31,31) grows to size 2, and after
		// it becomes a commercial zone, the square fails again.
		assertTrue(zone.canExpandSize(1));
		assertFalse(((ZoneTile) p.at(49, 49)).canExpandSize(1));
		((ZoneTile) p.at(31, 31)).expand();
		((ZoneTile) p.at(31, 31)).expand();
		assertFalse(zone.canExpandSize(1));
		p.use(ActionName.BULLDOZE, 31, 31);
		p.use(ActionName.COM_ZONE, 31, 31);
		assertFalse(zone.canExpandSize(1));
	}
	
	@Test
	void aTileCatchesFireAtAFireRateOf1000AndTheFireBurnsOut()
	{
		Player p = new Player();
		p.use(ActionName.BULLDOZE, 20, 20, 21, 20);
		p.use(ActionName.TREES, 20, 20);
		// The tile is read again after doFire because the Fire replaces the trees in the grid.
		p.at(20, 20).addToFireRate(1000);
		p.city.doFire(p.at(20, 20));
		Tile fire = p.at(20, 20);
		assertTrue(fire instanceof Fire);
		for (int day = 0; day < 9; day++)
		{
			assertTrue(p.at(20, 20) instanceof Fire);
			// Each call is one day of the fire; after nine the tile is empty, and its work has
			// raised the fire rate of (21,20) beside it.
			fire.performFunction(null);
		}
		assertTrue(p.at(21, 20).getFireRate() > 0);
		assertTrue(p.at(20, 20) instanceof EmptyTile);
	}
	
	@Test
	void speedsSetTheTurnsOfADayAndPauseStopsTime()
	{
		// Indexed by speed, so index 0 is unused; speed s takes 10s turns, and speed 6 pauses, so
		// its loop stops at the 1000-turn cap.
		int[] turns = new int[7];
		for (int speed = 1; speed <= 6; speed++)
		{
			Time time = new Time(1960);
			time.setSpeed(speed);
			while (!time.dayPassed() && turns[speed] < 1000)
			{
				time.passTime();
				turns[speed]++;
			}
			if (speed > 1)
				assertTrue(turns[speed] > turns[speed - 1]);
		}
		assertEquals(1000, turns[6]);
	}
	
	@Test
	void monthsAndYearsFollowTheCalendar()
	{
		Time time = new Time(1960);
		time.setSpeed(1);
		int months = 0;
		// 1960 is a leap year, so at 10 turns a day this takes 3660 turns; month ends fall on
		// February 1 through January 1, twelve in all.
		while (!time.toString().equals("January 1, 1961"))
		{
			time.passTime();
			months += time.monthPassed() ? 1 : 0;
			assertEquals(time.monthPassed(), time.dayPassed() && time.toString().matches("\\w+ 1, \\d+"));
		}
		assertEquals(12, months);
	}
}
