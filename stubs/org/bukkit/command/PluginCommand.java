package org.bukkit.command;

/**
 * Stand-in for the game server's plug-in API (not the real library): a command that plugin.yml
 * declares, with the executor the plug-in binds to it.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
