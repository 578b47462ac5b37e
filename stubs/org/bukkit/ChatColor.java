package org.bukkit;

/**
 * Stand-in for the game server's plug-in API (not the real library): the chat colours the plug-in
 * uses, each printing as its colour code.
 */
public enum ChatColor {
	BLUE('9'), DARK_RED('4'), GOLD('6'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
