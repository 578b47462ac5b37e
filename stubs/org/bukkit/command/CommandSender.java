package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in for the game server's plug-in API (not the real library): whoever runs a command. The
 * console holds every permission and a player none; each message is printed with whom it went to.
 */
public class CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;

	public CommandSender(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}
}
