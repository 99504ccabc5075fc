/* Stand-in provider for Vault's economy (the host's Vault), written for myRPG's callers. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/** Balances kept in memory by player name (any case), starting at 0. */
public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public String currencyNameSingular() {
		return "coin";
	}

	public String currencyNamePlural() {
		return "coins";
	}

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName.toLowerCase(), 0.0);
	}

	public boolean has(String playerName, double amount) {
		return getBalance(playerName) >= amount;
	}

	public void depositPlayer(String playerName, double amount) {
		balances.put(playerName.toLowerCase(), getBalance(playerName) + amount);
	}

	public void withdrawPlayer(String playerName, double amount) {
		balances.put(playerName.toLowerCase(), getBalance(playerName) - amount);
	}
}
