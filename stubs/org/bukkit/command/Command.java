package org.bukkit.command;

/** Stand-in for the game server's plug-in API (not the real library): a command by its name. */
public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
