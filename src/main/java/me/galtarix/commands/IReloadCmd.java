/*
 * Answers /ireload by checking the command name, then the iban.reload permission, then that no
 * arguments were given, and only then asking the plug-in to reread its configuration. Every path
 * sends one chat message with the IBan prefix and returns true.
 */
package me.galtarix.commands;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /ireload: rereads config.yml. settings.enable-ipban is read only at enable, so nothing is
 * bound anew.
 */
public class IReloadCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IReloadCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ireload")) {
			if (sender.hasPermission("iban.reload")) {
				// Any argument counts as misuse, so /ireload x gives the usage line and nothing is
				// reloaded.
				if (args.length >= 1) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IReload");
					return true;
					
				} else if (args.length == 0) {
					// The test that edits config.yml and then bans without a reason shows the new
					// default reason being used after this call.
					plugin.reloadConfiguration();
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Config reloaded!");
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
