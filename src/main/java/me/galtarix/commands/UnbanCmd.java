/*
 * Unbans a player by name: it first selects from player_bans to see whether a row exists, then
 * deletes all rows for that name and confirms, or tells the sender the player is not banned. Only
 * a single argument is accepted, and failures are logged and reported.
 */
package me.galtarix.commands;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnbanCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public UnbanCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("iunban")) {
			if (sender.hasPermission("iban.unban")) {
				if (args.length == 0 || args.length >= 2) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IUnban <Player>");
					return true;
					
				} else if (args.length == 1) {
					String player = args[0];
					// The select only decides which message to send; its columns are not
					// displayed.
					try (ResultSet rs = plugin.sqlite.query("SELECT player,reason FROM player_bans WHERE player='" + player.replace("'", "''") + "'")) {
						
						if (rs.next()) {
							// The result set is closed before the delete runs; try-with-resources
							// closes it again on exit, which JDBC allows for an already closed
							// ResultSet.
							rs.close();
							// Removes every row for the name, not only the one found above.
							ResultSet deleted = plugin.sqlite.query("DELETE FROM player_bans WHERE player='" + player.replace("'", "''") + "'");
							sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + player + " is now unbanned!");
							deleted.close();
							
						} else {
							sender.sendMessage(ChatColor.RED + player + " is not currently banned!");
									
						}
						
					} catch (Exception e) {
						// Covers failures in the select, the delete and the closes alike.
						plugin.log.info("Unable to log to delete from Sqlite DB! " + e);
						sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Unable to delete from the Sqlite DB!");
						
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
