package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the game server's plug-in API (not the real library): a connected player, who holds
 * no permission.
 */
public class Player extends CommandSender {
	private final InetSocketAddress address;

	public Player(Server server, String name, InetSocketAddress address) {
		super(server, name, false);
		this.address = address;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public void kickPlayer(String message) {
		getServer().kick(this, message);
	}
}
