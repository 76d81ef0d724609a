/**
 * This describes a budget, which consists of an amount, mostly used
 * to see how much is left in the budget, and the tax rate, which is used
 * for tiles to collect taxes.
 */
public class Budget
{
	private int balance = 0;
	public double taxRate = 0;
	
	public Budget(int balance)
	{
		this.balance = balance;
	}
	
	/**
	 * Gets the current balance
	 */
	public int getBalance()
	{
		return balance;
	}
	
	/**
	 * Gets the tax rate
	 */
	public double getTaxRate()
	{
		return taxRate;
	}
	
	/**
	 * Sets the tax rate
	 */
	public void setTaxRate(double taxRate)
	{
		this.taxRate = taxRate;
	}
	
	/**
	 * Deposit Money
	 */
	public void deposit(int amount)
	{
		balance += amount;
	}
	
	/**
	 * Withdraw Money
	 */
	public boolean withdraw(int amount)
	{
		// Succeeds only when the balance covers the whole amount. On failure the balance is left
		// unchanged, so it never goes below zero through this method.
		if (balance >= amount)
		{
			deposit(-amount);
			return true;
		}
		return false;
	}
	
	/**
	 * Gathers money from various zone types based on the tax rate.
	 * <p>
	 * Commercial zones supply 1/30th of their value, and residential/industrial provide 1/150th of their value,
	 * each scaled by the tax rate.
	 */
	public void collectTax(int commercial, int residential, int industrial)
	{
		// Each share is truncated on its own. For example, commercial value 3000 at tax rate 10
		// yields 3000*10/30 = 1000, while residential value 100 yields 6.67, truncated to 6.
		deposit((int) (commercial * (taxRate / 30.0)));
		deposit((int) (residential * (taxRate / 150.0)));
		deposit((int) (industrial * (taxRate / 150.0)));
	}
}
