/* Stand-in for Vault's net.milkbowl.vault.economy.Economy, written for myRPG's callers. */
package net.milkbowl.vault.economy;

/** Balances by player name. */
public interface Economy {
	String currencyNameSingular();

	String currencyNamePlural();

	double getBalance(String playerName);

	boolean has(String playerName, double amount);

	void depositPlayer(String playerName, double amount);

	void withdrawPlayer(String playerName, double amount);
}
