package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for the game server's plug-in API (not the real library): a player who has logged in
 * and joins, with the message announced, or none when it is null.
 */
public class PlayerJoinEvent {
	private final Player player;
	private String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage) {
		this.player = player;
		this.joinMessage = joinMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage() {
		return joinMessage;
	}
}
