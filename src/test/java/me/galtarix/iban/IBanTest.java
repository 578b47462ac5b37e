/*
 * Drives the plug-in end to end through the Server class, which loads it from a temporary plugins
 * folder and takes console lines: joins, commands, and commands run as a player. The run helper
 * captures everything printed while those lines run, and the rows helper reads stored bans back
 * from the plug-in's SQLite tables. A test must call start before run or rows, because plugin and
 * its database exist only after load. After each test, the plug-in is disabled.
 */
package me.galtarix.iban;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in as the stand-in server loads it, through the lines its console takes. */
class IBanTest {
	/**
	 * JUnit gives each test a fresh directory, so config.yml and the database never carry over
	 * between tests. The plug-in's data folder is IBan inside it.
	 */
	@TempDir
	File plugins;
	/**
	 * Not final, because the restart test builds a second server to load the plug-in again over
	 * the same folder.
	 */
	Server server = new Server();
	iban plugin;

	private void start() throws Exception {
		// Server.load reads plugin.yml, builds its main class and enables it, and the cast holds
		// because that class is iban.
		plugin = (iban) server.load(plugins);
	}

	@AfterEach
	void stop() {
		// Disables whichever server the test ended with; setEnabled(false) on a plug-in that is
		// already disabled does nothing.
		server.stop();
	}

	private Path config() {
		return plugins.toPath().resolve("IBan/config.yml");
	}

	private void writeConfig(String yaml) throws Exception {
		// Writing the file before start puts it in place before the plug-in loads, so it is read
		// instead of the jar's default.
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	/** Runs console lines and gives what they printed. */
	private String run(String... lines) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so every println from join, kick and sendMessage lands in out.
		System.setOut(new PrintStream(out, true));
		try {
			for (String line : lines) {
				server.console(line);
			}
		} finally {
			// Restored in finally, so a line that throws doesn't leave later output captured.
			System.setOut(console);
		}
		return out.toString();
	}

	private String rows(String sql) throws Exception {
		ResultSet rs = plugin.sqlite.query(sql);
		String rows = "";
		while (rs.next()) {
			// Reads only the first three columns, one row per line; for example, a row Steve,
			// CONSOLE, griefing gives "Steve|CONSOLE|griefing\n". Queries on ip_bans name their
			// columns to fix this order.
			rows += rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "\n";
		}
		rs.close();
		return rows;
	}

	@Test
	void enableWritesDefaultConfigAndCreatesTables() throws Exception {
		start();
		assertTrue(Files.readString(config()).contains("enable-ipban: true"));
		assertTrue(plugin.sqlite.checkTable("player_bans"));
		assertTrue(plugin.sqlite.checkTable("ip_bans"));
	}

	@Test
	void banStoresAndKicksWithReasonOrConfigDefault() throws Exception {
		writeConfig("defaults:\n  default-ban-reason: Default ban\n");
		start();
		// Alex is offline, yet iban still stores a ban; with no words after the name, the reason
		// comes from defaults.default-ban-reason.
		String out = run("join Steve 10.0.0.1", "iban Steve griefing at spawn", "iban Alex");
		assertTrue(out.contains("Steve was kicked: griefing at spawn"));
		assertTrue(out.contains("to CONSOLE: [IBan] Steve is now banned!"));
		assertEquals("Steve|CONSOLE|griefing at spawn\nAlex|CONSOLE|Default ban\n", rows("SELECT * FROM player_bans"));
	}

	@Test
	void bannedNameIsRefusedAtLogin() throws Exception {
		start();
		String out = run("iban Steve griefing", "join Steve 10.0.0.1", "join Alex 10.0.0.2");
		assertTrue(out.contains("Steve was refused: griefing"));
		assertFalse(out.contains("Steve joined"));
		assertTrue(out.contains("Alex joined the game"));
	}

	@Test
	void unbanRemovesTheBan() throws Exception {
		start();
		// The second iunban, run once the ban is gone, checks the reply for a name that isn't
		// banned.
		String out = run("iban Steve griefing", "iunban Steve", "join Steve 10.0.0.1", "iunban Steve");
		assertTrue(out.contains("[IBan] Steve is now unbanned!"));
		assertTrue(out.contains("Steve joined the game"));
		assertTrue(out.contains("Steve is not currently banned!"));
	}

	@Test
	void checkShowsTheBan() throws Exception {
		start();
		String out = run("iban Steve griefing at spawn", "icheck Steve", "icheck Alex");
		assertTrue(out.contains(" - Player: Steve\nto CONSOLE:  - BannedBy: CONSOLE\nto CONSOLE:  - Reason: griefing at spawn"));
		assertTrue(out.contains("Alex Is not banned!"));
	}

	@Test
	void kickUsesReasonOrConfigDefault() throws Exception {
		writeConfig("defaults:\n  default-kick-reason: Default kick\n");
		start();
		String out = run("join Steve 10.0.0.1", "join Alex 10.0.0.2", "ikick Steve spam", "ikick Alex", "ikick Steve");
		assertTrue(out.contains("Steve was kicked: spam"));
		assertTrue(out.contains("Alex was kicked: Default kick"));
		assertTrue(out.contains("[IBan] Kicked player Alex"));
		// The first ikick already removed Steve from the online players, so the last ikick finds
		// him offline and its reply ends the output.
		assertTrue(out.endsWith("Looks like they are offline!\n"));
	}

	@Test
	void helpListsCommands() throws Exception {
		start();
		String out = run("ihelp");
		assertTrue(out.contains(" - /ipremove  (Removes specified IP from bans)"));
		assertTrue(out.contains(" - /iunban     (Unbans the player)"));
	}

	@Test
	void reloadRereadsEditedConfig() throws Exception {
		start();
		Files.writeString(config(), "defaults:\n  default-ban-reason: Edited\n");
		assertTrue(run("ireload").contains("Config reloaded!"));
		run("iban Steve");
		assertEquals("Steve|CONSOLE|Edited\n", rows("SELECT * FROM player_bans"));
	}

	@Test
	void ipBanStoresAddressAndKicksOnlinePlayer() throws Exception {
		start();
		// getPlayer lowercases the name, so alex finds Alex, and the row stores the online
		// player's name, Alex. Nobody isn't online, so that ipban gives the offline reply.
		String out = run("join Alex 10.0.0.7", "ipban alex alt account", "ipban Nobody");
		assertTrue(out.contains("Alex was kicked: alt account"));
		assertTrue(out.contains("[IBan] Alex is now IP banned!"));
		assertTrue(out.endsWith("Looks like they are offline!\n"));
		assertEquals("10.0.0.7|Alex|alt account\n", rows("SELECT ip,player,reason FROM ip_bans"));
	}

	@Test
	void joinFromBannedAddressIsKickedWithoutJoinMessage() throws Exception {
		start();
		run("join Alex 10.0.0.7", "ipban Alex alt account");
		// Alex2 comes from the banned address, so the ban follows the address rather than the
		// name, and no join message is printed.
		assertEquals("Alex2 was kicked: alt account\n", run("join Alex2 10.0.0.7"));
		assertEquals("Bob joined the game\n", run("join Bob 10.0.0.8"));
	}

	@Test
	void ipUnbanRemovesBansUnderName() throws Exception {
		start();
		String out = run("join Alex 10.0.0.7", "ipban Alex alt", "ipunban Alex", "join Alex2 10.0.0.7");
		assertTrue(out.contains("[IBan] Alex is now unbanned!"));
		assertTrue(out.contains("Alex2 joined the game"));
	}

	@Test
	void ipCheckShowsTheBan() throws Exception {
		start();
		String out = run("join Alex 10.0.0.7", "ipban Alex alt", "ipcheck Alex", "ipcheck Bob");
		assertTrue(out.contains(" - Player: Alex\nto CONSOLE:  - BannedBy: CONSOLE\nto CONSOLE:  - IP: 10.0.0.7\nto CONSOLE:  - Reason: alt"));
		assertTrue(out.contains("Bob Is not IP banned!"));
	}

	@Test
	void ipRemoveClearsEveryBanOnAddress() throws Exception {
		start();
		// Two names are banned on one address, so ipremove must delete both rows.
		String out = run("join Alex 10.0.0.7", "join Bob 10.0.0.7", "ipban Alex", "ipban Bob", "ipremove 10.0.0.7");
		assertTrue(out.contains("[IBan] 10.0.0.7 is now unbanned!"));
		assertEquals("", rows("SELECT * FROM ip_bans"));
	}

	@Test
	void disabledIpBanUnbindsCommandsAndJoinCheck() throws Exception {
		start();
		run("join Alex 10.0.0.7", "ipban Alex alt");
		server.stop();
		// The database in the temporary folder survives the restart, so Alex's IP ban is still
		// stored when the plug-in loads with IP bans switched off.
		String config = "settings:\n  enable-ipban: false\n";
		Files.writeString(config(), config);
		server = new Server();
		start();
		// An existing config.yml must be left exactly as written.
		assertEquals(config, Files.readString(config()));
		// With the setting off, ipcheck has no executor and the banned address is let in.
		assertEquals("to CONSOLE: Unknown command: ipcheck\nAlex joined the game\n", run("ipcheck Alex", "join Alex 10.0.0.7"));
	}

	@Test
	void everyCommandRefusesPlayerWithoutPermission() throws Exception {
		start();
		run("join Alex 10.0.0.7");
		for (String command : new String[] {"iban", "iunban", "icheck", "ikick", "ihelp", "ireload", "ipban", "ipunban", "ipcheck", "ipremove"}) {
			// A player holds no permission, so each command must answer with the permission
			// message alone, before checking arguments. The command name is given as the failure
			// message.
			assertEquals("to Alex: [IBan] You do not have permission to use this command!\n", run("as Alex " + command + " Alex"), command);
		}
	}

	@Test
	void wrongArgumentCountsGiveUsage() throws Exception {
		start();
		// Each line has the wrong number of words for its command, and the expected usage text
		// keeps each command's own spelling.
		String[][] cases = {{"iban", "/IBan <Player>"}, {"iunban a b", "/IUnban <Player>"}, {"icheck", "/ICheck <Player>"},
				{"ikick", "/IKick <Player>"}, {"ihelp x", "/IHelp"}, {"ireload x", "/IReload"}, {"ipban", "/IPBan <Player>"},
				{"ipunban a b", "/IPUnban <Player>"}, {"ipcheck", "/IPcheck <Player>"}, {"ipremove a b", "/IPRemove <IP>"}};
		for (String[] c : cases) {
			assertTrue(run(c[0]).startsWith("to CONSOLE: [IBan] Usage: " + c[1]), c[0]);
		}
	}

	@Test
	void nameWithQuoteIsStoredFoundAndRemoved() throws Exception {
		start();
		// Quotes in a name and a reason must survive storing, lookup, the login check and removal.
		String out = run("iban O'Neil it's him", "icheck O'Neil", "join O'Neil 10.0.0.1", "iunban O'Neil", "join O'Neil 10.0.0.1");
		assertTrue(out.contains(" - Player: O'Neil"));
		assertTrue(out.contains("O'Neil was refused: it's him"));
		assertTrue(out.contains("O'Neil is now unbanned!"));
		assertTrue(out.contains("O'Neil joined the game"));
	}
}
