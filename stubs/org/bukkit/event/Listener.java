package org.bukkit.event;

/** Stand-in for the game server's plug-in API (not the real library): holds event handlers. */
public interface Listener {
}
