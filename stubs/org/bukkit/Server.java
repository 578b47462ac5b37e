package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the game server (not the real one): loads the plug-in that plugin.yml names, runs
 * command lines as the console or as an online player, and joins players by name and address.
 * Its main reads those lines from standard input, as the README shows.
 */
public class Server {
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(this, "CONSOLE", true);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		Server server = new Server();
		JavaPlugin plugin = server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (plugin.isEnabled() && (line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.console(line.trim());
		}
		server.stop();
	}

	/** Creates the plug-in that plugin.yml names, with its data folder in pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
		plugin.setEnabled(true);
		return plugin;
	}

	/** Runs one console line: "join NAME IP", "as NAME command line", or a command line. */
	public void console(String line) {
		String[] words = line.split(" +");
		if (words[0].equals("join") && words.length == 3) {
			try {
				join(words[1], words[2]);
			} catch (UnknownHostException e) {
				System.out.println("Not an address: " + words[2]);
			}
		} else if (words[0].equals("as") && words.length >= 3) {
			Player player = getPlayer(words[1]);
			if (player == null) {
				System.out.println(words[1] + " is not online");
			} else {
				dispatch(player, line.split(" +", 3)[2]);
			}
		} else if (!line.isEmpty()) {
			dispatch(console, line);
		}
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Logs a player in from the address ip (an address literal: no network is used) and, if allowed, joins them. */
	public void join(String name, String ip) throws UnknownHostException {
		Player player = new Player(this, name, new InetSocketAddress(InetAddress.getByName(ip), 0));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " was refused: " + login.getKickMessage());
			return;
		}
		players.put(name.toLowerCase(), player);
		PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(join);
		if (join.getJoinMessage() != null) {
			System.out.println(join.getJoinMessage());
		}
	}

	public void kick(Player player, String message) {
		players.remove(player.getName().toLowerCase());
		System.out.println(player.getName() + " was kicked: " + message);
	}

	public void stop() {
		plugin.setEnabled(false);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
