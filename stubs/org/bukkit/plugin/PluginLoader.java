package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the game server's plug-in API (not the real library): disables a plug-in. */
public class PluginLoader {
	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
	}
}
