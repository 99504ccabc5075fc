/* Stand-in for Bukkit's org.bukkit.event.player.AsyncPlayerChatEvent (the host API), written for myRPG's callers. */
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Final here with no setMessage, while Bukkit lets listeners replace the chat message.
	 */
	private final String message;
	private String format = "<%1$s> %2$s";
	private final Set<Player> recipients;
	private boolean cancelled;

	public AsyncPlayerChatEvent(Player who, String message, Set<Player> players) {
		super(who);
		this.message = message;
		this.recipients = players;
	}

	public String getMessage() {
		return message;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * Stores any string, where Bukkit's setFormat tries the format with String.format and throws
	 * on a bad one.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
