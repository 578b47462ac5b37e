/*
 * Bukkit plugin entry point: on enable it loads config.yml, writing the default first if absent,
 * then opens a SQLite database in the plugin data folder and makes sure the player_bans and
 * ip_bans tables exist. After that it binds command executors and registers the login and join
 * listeners. The IP-ban commands and the join listener are wired only when settings.enable-ipban
 * is true. Commands and listeners receive this instance and query through its shared sqlite field,
 * which onDisable closes.
 */
package me.galtarix.iban;

import java.io.File;
import java.util.logging.Logger;

import lib.PatPeter.SQLibrary.SQLite;

import me.galtarix.commands.BanCmd;
import me.galtarix.commands.CheckCmd;
import me.galtarix.commands.IHelpCmd;
import me.galtarix.commands.IKickCmd;
import me.galtarix.commands.IPBanCmd;
import me.galtarix.commands.IPCheckCmd;
import me.galtarix.commands.IPUnbanCmd;
import me.galtarix.commands.IPremove;
import me.galtarix.commands.IReloadCmd;
import me.galtarix.commands.UnbanCmd;
import me.galtarix.listeners.PlayerIPListener;
import me.galtarix.listeners.PlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

public class iban extends JavaPlugin {
    public final Logger log = Logger.getLogger("Minecraft");
    public iban plugin;
    public SQLite sqlite;
    private PlayerListener playerListener;
    private PlayerIPListener playerIPListener;

    @Override
    public void onEnable() {
        // Must run before getCommands and registerevents, because both read settings.enable-ipban
        // from the loaded config.
        reloadConfiguration();
        sqlConnection();
        // sqlConnection disables the plugin when the database cannot be opened; stop here then.
        if (!isEnabled()) {
            return;
        }
        sqlTableCheck();
        getCommands();
        log.info("Iban is now enabled.");
        registerevents();
    }

    @Override
    public void onDisable() {
        sqlite.close();
        log.info("Iban is now disabled.");
    }

    public void sqlConnection() {
        sqlite = new SQLite(getLogger(), "IBan",
                "IBanDB", this.getDataFolder().getAbsolutePath());
        try {
            sqlite.open();
        } catch (Exception e) {
            getLogger().info(e.getMessage());
            // Disabling here makes isEnabled false, which is how onEnable knows to skip table
            // setup and registration.
            getPluginLoader().disablePlugin(this);
        }
    }

    public void sqlTableCheck() {
        // Tables are created when either one is missing; IF NOT EXISTS keeps the CREATE of the
        // one that exists harmless.
        if (sqlite.checkTable("player_bans") && sqlite.checkTable("ip_bans")) {
        } else {
            // PlayerListener looks up rows by player name and uses the second selected column,
            // reason, as the kick message.
            sqlite.query("CREATE TABLE IF NOT EXISTS `player_bans` (`player` varchar(20) NOT NULL,`banner` varchar(20) NOT NULL,`reason` TEXT NOT NULL)");
            getLogger().info("player_bans has been created");
            // PlayerIPListener matches the joining address against ip and uses reason as the kick
            // message.
            sqlite.query("CREATE TABLE IF NOT EXISTS `ip_bans` (`banner` varchar(20) NOT NULL,`ip` varchar(30) NOT NULL,`player` varchar(30) NOT NULL,`reason` TEXT NOT NULL)");
            getLogger().info("ip_bans has been created");
        }
    }

    public void getCommands() {
        getCommand("iban").setExecutor(new BanCmd(this));
        getCommand("iunban").setExecutor(new UnbanCmd(this));
        getCommand("icheck").setExecutor(new CheckCmd(this));
        getCommand("ikick").setExecutor(new IKickCmd(this));
        getCommand("ihelp").setExecutor(new IHelpCmd(this));
        getCommand("ireload").setExecutor(new IReloadCmd(this));
        // The flag is read once at enable, so these four commands are bound only if it was true at
        // that moment.
        if (this.getConfig().getBoolean("settings.enable-ipban")) {
            getCommand("ipban").setExecutor(new IPBanCmd(this));
            getCommand("ipunban").setExecutor(new IPUnbanCmd(this));
            getCommand("ipcheck").setExecutor(new IPCheckCmd(this));
            getCommand("ipremove").setExecutor(new IPremove(this));
        }
    }

    public void registerevents() {
        playerListener = new PlayerListener(this);
        this.getServer().getPluginManager().registerEvents(playerListener, this);
        if (this.getConfig().getBoolean("settings.enable-ipban")) {
            playerIPListener = new PlayerIPListener(this);
            this.getServer().getPluginManager().registerEvents(playerIPListener, this);
        }
    }

    public void reloadConfiguration() {
        File f = new File(getDataFolder(), "config.yml");
        // The default is written only when the file is missing, so an edited config is never
        // overwritten.
        if (!f.exists()) {
            log.info("Config not found. Generating default config.");
            saveDefaultConfig();
        }
        // Re-reads the file from disk so the cached config matches what is saved there.
        reloadConfig();
    }
}
