package me.galtarix.listeners;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerListener implements Listener {
    public iban plugin;

    public PlayerListener(iban instance) {
        plugin = instance;
    }

    /**
     * The check runs at login, before join, so a banned name is refused before entering the world.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerLoginEvent(PlayerLoginEvent event) {
        String player = event.getPlayer().getName();
        // escape quotes so the value stays inside the SQL string literal
        try (ResultSet rs = plugin.sqlite.query("SELECT player,reason FROM player_bans WHERE player='" + player.replace("'", "''") + "'")) {
            // A matching row refuses the login with column 2, the reason, as the message; no row
            // lets it proceed.
            if (rs.next()) {
                // Ok the user is banned
                event.disallow(PlayerLoginEvent.Result.KICK_BANNED, rs.getString(2));
            } else {
                return;
            }
        } catch (Exception e) {
            plugin.log.info("Unable to log to Sqlite DB! " + e);
            // The ban could not be checked, so the login is refused rather than let through.
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "Unable to check your ban, try again later!");
        }
    }
}
