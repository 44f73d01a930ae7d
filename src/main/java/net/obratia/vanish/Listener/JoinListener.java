package net.obratia.vanish.Listener;

import java.util.List;
import java.util.UUID;

import net.obratia.vanish.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Keeps vanish working across logins. A vanished joiner is hidden from everyone online, and online
 * vanished players are hidden from the joiner.
 */
public class JoinListener implements Listener{

  //Checks when player joins
  @EventHandler
  public void OnJoin(PlayerJoinEvent e) {
    
    List<UUID> vanished = Vanish.GetVanishedPlayers();
    Player player = e.getPlayer();
    
    //Checks if the player that's joining is on the tracking list
    if(vanished.contains(player.getUniqueId())) {
      
      // A vanished player's join gets an empty announcement instead of the usual one.
      e.setJoinMessage("");

      player.sendMessage(ChatColor.GRAY + "You are " + ChatColor.YELLOW + "§lVanished");
      
      //Hide from all players on join
      for(Player target : Bukkit.getOnlinePlayers()) 
      {
        target.hidePlayer(Vanish.INSTANCE, player);
      }

      //If informAdmins enabled in config, loops through all online players and if they have the see permission then send them the message
      if(Vanish.INSTANCE.getConfig().getBoolean("informAdminsOnVanishedJoin")) {
        for(Player admin : Bukkit.getOnlinePlayers()) {
          //Only send message to admins, and not to the player joining
          if(admin.hasPermission("vanish.see") && !admin.equals(player)) {
            admin.sendMessage(ChatColor.YELLOW + "§l" + player.getName() + ChatColor.GRAY + " just joined and is " + ChatColor.YELLOW + "§lVanished");
          }
        }
      }
      
    }

    // Hides every online vanished player from the joiner, so players who log in later still cannot
    // see them. Offline UUIDs are skipped.
    if(vanished.isEmpty()) {
      return;
    }

    //Loop through vanished array 
    for(UUID target : vanished) {
      //Check if player is online
      if(Bukkit.getPlayer(target) == null) {
        //Skip
        continue;
      }

      //Else hide player
      player.hidePlayer(Vanish.INSTANCE, Bukkit.getPlayer(target));
    }

  } 
}
