/*
 * Looks up one player's ban in player_bans and prints the player, banner and reason, or says the
 * player is not banned. Only a single argument is accepted. The result set is closed by
 * try-with-resources, and any failure in the query or while reading is logged and reported to the
 * sender.
 */
package me.galtarix.commands;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CheckCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public CheckCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("icheck")) {
			if (sender.hasPermission("iban.check")) {
				// Zero arguments and several arguments both print usage, so only a single name
				// reaches the query.
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /ICheck <Player>");
					return true;
					
				} else if (args.length == 1) {
					String player = args[0];
					// The name is used as typed, with single quotes doubled; the SELECT lists
					// player, reason, banner, so they are column indexes 1, 2 and 3.
					try (ResultSet rs= plugin.sqlite.query("SELECT player,reason,banner FROM player_bans WHERE player='" + player.replace("'", "''") + "'")) {
						
						// Only the first matching row is shown.
						if (rs.next()) {
							sender.sendMessage(ChatColor.GOLD + ">----------------------" + ChatColor.RED + "[ IBan ]" + ChatColor.GOLD + "----------------------<");
							sender.sendMessage(ChatColor.YELLOW + "Ban Results:");
							sender.sendMessage(ChatColor.RED + " - Player: " + rs.getString(1));
							// Index 3 is banner and index 2 is reason, so the display order
							// differs from the SELECT order.
							sender.sendMessage(ChatColor.RED + " - BannedBy: " + rs.getString(3));
							sender.sendMessage(ChatColor.RED + " - Reason: " + rs.getString(2));
							sender.sendMessage(ChatColor.GOLD + ">---------------------------------------------------<");
							
						} else {
							sender.sendMessage(ChatColor.RED + player + " Is not banned!");
									
						}
						
					} catch (Exception e) {
						// The exception is logged at info level with its text, while the sender
						// sees only a generic failure line.
						plugin.log.info("Unable to check the Sqlite DB! " + e);
						sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Unable to check the Sqlite DB!");
						
					}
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
		return true;
	}
		
}
