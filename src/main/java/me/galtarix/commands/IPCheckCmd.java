/*
 * Shows the IP ban recorded for one player name: it selects banner, player, ip and reason from
 * ip_bans and prints them, or reports that the name is not IP banned. Only a single argument is
 * accepted. The result set closes through try-with-resources, and any exception is logged and
 * reported.
 */
package me.galtarix.commands;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class IPCheckCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IPCheckCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ipcheck")) {
			if (sender.hasPermission("iban.ipcheck")) {
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IPcheck <Player>");
					return true;			
					
				} else if (args.length == 1) {
					String player = args[0];
					// The lookup uses the stored player name, which IPBanCmd saves as the full
					// online name, so a shortened name typed here finds no row.
					try (ResultSet rs = plugin.sqlite.query("SELECT banner,player,ip,reason FROM ip_bans WHERE player='" + player.replace("'", "''") + "'")) {
						
						// Only the first matching row is printed.
						if (rs.next()) {
							sender.sendMessage(ChatColor.GOLD + ">----------------------" + ChatColor.RED + "[ IBan ]" + ChatColor.GOLD + "----------------------<");
							sender.sendMessage(ChatColor.YELLOW + "Ban Results:");
							// Indexes follow the SELECT list, 1 banner, 2 player, 3 ip, 4 reason,
							// and are printed here in a different order.
							sender.sendMessage(ChatColor.RED + " - Player: " + rs.getString(2));
							sender.sendMessage(ChatColor.RED + " - BannedBy: " + rs.getString(1));
							sender.sendMessage(ChatColor.RED + " - IP: " + rs.getString(3));
							sender.sendMessage(ChatColor.RED + " - Reason: " + rs.getString(4));
							sender.sendMessage(ChatColor.GOLD + ">---------------------------------------------------<");
							
						} else {
							sender.sendMessage(ChatColor.RED + player + " Is not IP banned!");
							
						}
						
					} catch (Exception e) {
						// The exception is logged at info level with its text, while the sender
						// sees only a generic failure.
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
