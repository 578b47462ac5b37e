package org.bukkit.event;

/** Stand-in for the game server's plug-in API (not the real library): a handler's priority. */
public enum EventPriority {
	NORMAL, HIGH
}
