package me.galtarix.listeners;

import java.sql.ResultSet;

import me.galtarix.iban.iban;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerIPListener implements Listener {
    public iban plugin;

    public PlayerIPListener(iban instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // The textual host address is matched exactly against the ip column.
        String ip = player.getAddress().getAddress().getHostAddress();
        // escape quotes so the value stays inside the SQL string literal
        try (ResultSet rs = plugin.sqlite.query("SELECT ip,reason FROM ip_bans WHERE ip='" + ip.replace("'", "''") + "'")) {
            // Any matching row means a ban; column 2 is the reason shown in the kick.
            if (rs.next()) {
                // Ok the user is banned
                player.kickPlayer(rs.getString(2));
                // This runs on join, after login, so the join message is cleared to avoid
                // announcing a kicked player.
                event.setJoinMessage(null); // disable joining messages
            }
        } catch (Exception e) {
            plugin.log.info("Unable to log to Sqlite DB! " + e);
            // The address could not be checked, so the player is not let in.
            player.kickPlayer("Unable to check your ban, try again later!");
            event.setJoinMessage(null);
        }
    }
}
