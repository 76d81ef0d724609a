/**
 * Neighbouring city whose population grows each call and sets the industry demand it supplies.
 */
public class NeighbourCity {
	private int population;
	private boolean isConnected;
	
	public NeighbourCity() {
		population = 500;
		isConnected = false;
	}

	/**
	 * The compound assignment truncates back to int, so 500 becomes 505, but a population of 99 or
	 * less never grows.
	 */
	public void growCity() {
		//Grow population
		population *= 1.01;
	}

	public int getIndustryDemand(){return population/5;}
		
	public boolean isConnected() {return isConnected;}

	public void setConnected(boolean b) {isConnected = b;}
}
