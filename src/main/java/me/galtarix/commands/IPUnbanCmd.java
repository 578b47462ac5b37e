/*
 * Removes every ip_bans row for one player name and confirms to the sender. Unlike the name unban,
 * it does not check first, so the confirmation is sent even if no row matched.
 */
package me.galtarix.commands;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class IPUnbanCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IPUnbanCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ipunban")) {
			if (sender.hasPermission("iban.ipunban")) {
				// Exactly one argument, the player name, is required.
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IPUnban <Player>");
					return true;
					
				} else if (args.length == 1) {
					String player = args[0];
					try {
						// The delete goes through the same query helper as the selects, and the
						// ResultSet it returns is closed after the message.
						ResultSet rs = plugin.sqlite.query("DELETE FROM ip_bans WHERE player='" + player.replace("'", "''") + "'");
						sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + player + " is now unbanned!");
						rs.close();
						
						
					} catch (Exception e) {
						// This branch sends the sender no message and does not log the exception
						// itself.
						plugin.log.info("Unable to log to delete from Sqlite DB!");
						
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
