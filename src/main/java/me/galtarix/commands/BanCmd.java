/*
 * Bans a player by name: after a permission check it joins the arguments after the first into a
 * reason, stores target, sender and reason in player_bans through the plugin's sqlite helper, and
 * kicks the target if that name is online. The row is written even when the target is offline, so
 * offline names can be banned too.
 */
package me.galtarix.commands;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public BanCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("iban")) {
			if (sender.hasPermission("iban.ban")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IBan <Player> <Reason>");
					return true;
								
				} else if (args.length >= 1) {
					String reason = "";
					int minArgs = 0;
					int maxArgs = 99;
					// With minArgs 0 and maxArgs 99 the loop keeps indices 1 to 98, so args Steve
					// griefing spawn give the reason "griefing spawn" after trimming.
					for (int i = 0; i < (args.length); ++i) {
						if ((i > minArgs) && (i < maxArgs)) {
							reason += args[i] + " ";
						}
					}
					reason = reason.trim();
					String player = args[0];
					final Player p = sender.getServer().getPlayer(player);
					// Doubling single quotes keeps a name like O'Neil inside the quoted SQL
					// literal.
					final String banner = sender.getName().replace("'", "''");
					
					if (args.length == 1) {
						// When no reason is given, the config value is used, or the fixed text if
						// the key is missing.
						reason = plugin.getConfig().getString("defaults.default-ban-reason", "Banned: You are banned!");
						
						// Values follow the table's column order: player, banner, reason.
						plugin.sqlite.query("INSERT INTO player_bans VALUES ('" + player.replace("'", "''") + "', '" + banner + "', '" + reason.replace("'", "''") + "')");
						if (p != null) {
							p.kickPlayer(reason);
						}
						
					} else if (args.length >= 1) {
						plugin.sqlite.query("INSERT INTO player_bans VALUES ('" + player.replace("'", "''") + "', '" + banner + "', '" + reason.replace("'", "''") + "')");
						if (p != null) {
							p.kickPlayer(reason);
						}
						
					}
					
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + player + " is now banned!");
					return true;
					
				}
					
			} else {
				sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "You do not have permission to use this command!");
				return true;
			}
			
		} else {
			sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "You do not have permission to use this command!");
			return true;
		}
		// This return is needed because the compiler cannot tell that the length checks cover
		// every case; true keeps Bukkit from sending the usage text.
		return true;
	}
		
}
