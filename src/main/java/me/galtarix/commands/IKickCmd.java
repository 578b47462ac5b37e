/*
 * Kicks an online player with a reason built from the arguments after the name, or with the
 * configured default kick reason when none is given. Nothing is stored, and an offline or unknown
 * name only gets a notice.
 */
package me.galtarix.commands;

import me.galtarix.iban.iban;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IKickCmd implements CommandExecutor {
	
	private final iban plugin;
	
	public IKickCmd(final iban plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("ikick")) {
			if (sender.hasPermission("iban.kick")) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /IKick <Player> <Reason>");
					return true;
								
				} else if (args.length >= 1) {
					// getPlayer resolves the name against online players, so null means no online
					// player matched.
					final Player player = sender.getServer().getPlayer(args[0]);
					
					if (player != null) {
						String reason = "";
						int minArgs = 0;
						int maxArgs = 99;
						// The joining rule is the same as in the ban command: indices 1 to 98,
						// separated by spaces and trimmed.
						for (int i = 0; i < (args.length); ++i) {
							if ((i > minArgs) && (i < maxArgs)) {
								reason += args[i] + " ";
							}
						}
						reason = reason.trim();
					
						if (args.length == 1) {
							// Falls back to the literal text when defaults.default-kick-reason is
							// missing from the config.
							reason = plugin.getConfig().getString("defaults.default-kick-reason", "Banned: You are banned!");
							player.kickPlayer(reason);
							
					} else {
							player.kickPlayer(reason);
							
					}
						
					// Uses player.getName() so the message shows the resolved online name, not the
					// text that was typed.
					sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "IBan" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Kicked player " + player.getName());
						
					return true;
						
					} else {
						// This branch does not return, so control falls to the final return true.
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
