/*
 * Prints a fixed list of the plugin's commands to a sender holding iban.help; any argument gets
 * the usage line instead. It reads nothing from the plugin and touches no storage.
 */
package me.galtarix.commands;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class IHelpCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IHelpCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Each executor repeats this command-name check, and a mismatch gets the permission
		// message rather than an error.
		if (command.getName().equalsIgnoreCase("ihelp")) {
			if (sender.hasPermission("iban.help")) {
				// Any extra word, even one, shows usage; only the bare command prints the list.
				if (args.length >= 1) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IHelp");
					return true;
					
				} else if (args.length == 0) {
						// The header and footer rule lines frame the list, in the same layout the
						// check commands use for their results.
						sender.sendMessage(ChatColor.GOLD + ">----------------------" + ChatColor.RED + "[ IBan ]" + ChatColor.GOLD + "----------------------<");
						// The entries are literal text, so adding or renaming a command means
						// editing these lines by hand.
						sender.sendMessage(ChatColor.RED + " - /iban        (Bans the player)");
						sender.sendMessage(ChatColor.RED + " - /icheck     (Checks player for ban information)");
						sender.sendMessage(ChatColor.RED + " - /ihelp       (Displays a help page)");
						sender.sendMessage(ChatColor.RED + " - /ikick        (Kicks the player)");
						sender.sendMessage(ChatColor.RED + " - /ipban      (Ip bans an online player)");
						sender.sendMessage(ChatColor.RED + " - /ipcheck   (Checks player for IPban information)");
						sender.sendMessage(ChatColor.RED + " - /ipremove  (Removes specified IP from bans)");
						sender.sendMessage(ChatColor.RED + " - /ipunban   (Unbans specified players IP) ");
						sender.sendMessage(ChatColor.RED + " - /iunban     (Unbans the player)");
						sender.sendMessage(ChatColor.GOLD + ">---------------------------------------------------<");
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
		// This return is only there so the method compiles; every branch above returns first.
		return true;
	}
		
}
