import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The game's calendar: a day passes after a number of turns of the game loop
 * that grows with the speed.
 */
public class Time
{
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.ENGLISH);
	/** Turns a day takes at each step of speed */
	private static final int TURNS_PER_SPEED = 10;
	/** The speed at which no day passes */
	private static final int PAUSE = 6;
	private LocalDate date;
	private int speed = 3;
	private int turns = 0;
	private boolean dayPassed = false;
	private boolean monthPassed = false;
	
	public Time(int year)
	{
		date = LocalDate.of(year, 1, 1);
	}
	
	/**
	 * Sets the speed: 1 is the fastest, 5 the slowest and 6 pauses
	 */
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	/**
	 * One turn of the game loop
	 */
	public void passTime()
	{
		dayPassed = speed != PAUSE && ++turns >= speed * TURNS_PER_SPEED;
		if (dayPassed)
		{
			turns = 0;
			date = date.plusDays(1);
		}
		monthPassed = dayPassed && date.getDayOfMonth() == 1;
	}
	
	/**
	 * Whether the last turn ended a day
	 */
	public boolean dayPassed()
	{
		return dayPassed;
	}
	
	/**
	 * Whether the last turn began a new month
	 */
	public boolean monthPassed()
	{
		return monthPassed;
	}
	
	public String toString()
	{
		return date.format(FORMAT);
	}
}
