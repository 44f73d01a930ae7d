/*
 * Clears the quit broadcast of any player whose UUID is in the shared vanished list, so a hidden
 * player who leaves is not announced. Their UUID stays in the list.
 */
package net.obratia.vanish.Listener;

import java.util.List;
import java.util.UUID;

import net.obratia.vanish.Vanish;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener{

    @EventHandler
    public void OnQuit(PlayerQuitEvent e) {
        
        List<UUID> vanished = Vanish.GetVanishedPlayers();
        
        Player player = e.getPlayer();
            
        if(vanished.contains(player.getUniqueId())) {

            e.setQuitMessage("");

        }
    } 
}
