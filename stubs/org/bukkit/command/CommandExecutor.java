package org.bukkit.command;

/** Stand-in for the game server's plug-in API (not the real library): runs a command. */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
