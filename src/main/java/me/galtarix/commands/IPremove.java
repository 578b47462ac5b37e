/*
 * Deletes every ip_bans row whose stored address equals the given text, whichever player it was
 * recorded for, and confirms to the sender. The match is exact text, so the address must be
 * written the way it was stored.
 */
package me.galtarix.commands;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class IPremove implements CommandExecutor {
	
	private final iban plugin;
	
	public IPremove(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ipremove")) {
			if (sender.hasPermission("iban.ipremove")) {
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IPRemove <IP>");
					return true;
					
				} else if (args.length == 1) {
					String ip = args[0];
					try {
						// Single quotes in the argument are doubled before it is placed in the SQL
						// literal.
						ResultSet rs = plugin.sqlite.query("DELETE FROM ip_bans WHERE ip='" + ip.replace("'", "''") + "'");
						// Sent without checking whether any row was removed.
						sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + ip + " is now unbanned!");
						rs.close();
						
						
					} catch (Exception e) {
						// Nothing is sent to the sender here, and the exception text is not
						// logged.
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
