/*
 * IP-bans an online player: it resolves the name to an online player, takes that connection's
 * address, stores banner, IP, resolved name and reason in ip_bans, and kicks the player. Offline
 * names are refused, because the address only comes from a live connection. The reason is built
 * and defaulted the same way as in the name ban.
 */
package me.galtarix.commands;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IPBanCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IPBanCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ipban")) {
			if (sender.hasPermission("iban.ipban")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IPBan <Player> <Reason>");
					return true;
								
				} else if (args.length >= 1) { 
					// p and other are looked up with the same argument, so both hold the same
					// player.
					final Player p = sender.getServer().getPlayer(args[0]);
					String player = args[0];
					final Player other = sender.getServer().getPlayer(player);
					if (other != null) {
						// The row stores the resolved online name, so it holds the full name even
						// if a shorter form was typed.
						player = other.getName();
						final String ip = other.getAddress().getAddress().getHostAddress();
						String reason = "";
						int minArgs = 0;
						int maxArgs = 99;
						for (int i = 0; i < (args.length); ++i) {
							if ((i > minArgs) && (i < maxArgs)) {
								reason += args[i] + " ";
							}
						}
						reason = reason.trim();
						final String banner = sender.getName().replace("'", "''");
						
						if (args.length == 1) {
							reason = plugin.getConfig().getString("defaults.default-ban-reason", "Banned: You are banned!");
							
							// Values follow the ip_bans column order: banner, ip, player, reason.
							plugin.sqlite.query("INSERT INTO ip_bans VALUES ('" + banner + "', '" + ip + "', '" + player.replace("'", "''") + "', '" + reason.replace("'", "''") + "')");
							if (p != null) {
								p.kickPlayer(reason);
							}
							
						} else if (args.length >= 2) {
							plugin.sqlite.query("INSERT INTO ip_bans VALUES ('" + banner + "', '" + ip + "', '" + player.replace("'", "''") + "', '" + reason.replace("'", "''") + "')");
							if (p != null) {
								p.kickPlayer(reason);
							}
							
						}
						
						// The message reports the resolved name.
						sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + player + " is now IP banned!");
						return true;
							
					} else {
						// Falls through to the final return true without recording anything.
						sender.sendMessage(ChatColor.BLUE + "Looks like they are offline!");
						
					}
					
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
