/*
 * Handles the vanish command for a player holding vanish.use. With no argument it toggles the
 * sender's own vanished state; with "info" or "list" it reports; with an online player's name it
 * toggles that player. A toggle adds or removes the UUID in the plugin-wide list that the join and
 * quit listeners also read, hides or shows the affected player for every online player, and may
 * broadcast a configured join or quit line so the change looks like a real arrival or departure.
 */
package net.obratia.vanish.Commands;

import java.util.List;
import java.util.UUID;

import net.obratia.vanish.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor{

	//Shared list of uuids of vanished players
	List<UUID> vanished = Vanish.GetVanishedPlayers();

	/**
	 * Empty means no broadcast; these fields keep their values between command calls.
	 */
	String joinMessage = "";
	String quitMessage = "";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player))
		{
			System.out.println("This command cannot be run in console");
			return false;
		}
		
		Player player = (Player) sender;
		
		if (!player.hasPermission("vanish.use")) {
			player.sendMessage(ChatColor.RED + "You don't have permission");
			return false;
		}
		
		// The config is read on every call. '&' becomes the section sign so that config text such
		// as "&e" turns into a Minecraft colour code.
		if(Vanish.INSTANCE.getConfig().getBoolean("sendMessageOnToggleVanish")) {
			joinMessage = Vanish.INSTANCE.getConfig().getString("joinmessage");
			quitMessage = Vanish.INSTANCE.getConfig().getString("quitmessage");
			joinMessage = joinMessage.replace('&', '§');
			quitMessage = quitMessage.replace('&', '§');
		}
		
        
		
		// With no argument, the sender's own UUID decides the direction: if it is in the list,
		// they are unvanished, otherwise they are vanished.
		if(args.length == 0) {
			//check if player is in array, if so then show the player join else hide player and add to array
			if (vanished.contains(player.getUniqueId())) {
				//Remove player from the vanished list
				vanished.remove(player.getUniqueId());
				
				for(Player target : Bukkit.getOnlinePlayers())
				{
					target.showPlayer(Vanish.INSTANCE, player);
				}
				
				//Send player message
				player.sendMessage(ChatColor.GRAY + "You are now " + ChatColor.YELLOW + "§lUnvanished");
				
				// When becoming visible again, a fake join line is broadcast, with "[player]"
				// replaced by the name; for example, "&e[player] joined" for Bob gives "§eBob
				// joined".
				if(!joinMessage.equals("")) {
					//Set join message
					joinMessage = joinMessage.replace("[player]", player.getName());
					Bukkit.broadcastMessage(joinMessage);
				}
				
				return true;
			}
			
			//Add player to tracking
			vanished.add(player.getUniqueId());
			
			for(Player target : Bukkit.getOnlinePlayers())
			{
				//Hide player
				target.hidePlayer(Vanish.INSTANCE, player);
			}
			
			//Send player message
			player.sendMessage(ChatColor.GRAY + "You are now " + ChatColor.YELLOW + "§lVanished");
			
			//Set quit message
			if(!quitMessage.equals("")) {
				quitMessage = quitMessage.replace("[player]", player.getName());
				Bukkit.broadcastMessage(quitMessage);
			}
			
			return true;
		}
		
		if(args.length == 1) {
			
			// "info" and "list" are tested before the name lookup, so these words are never
			// treated as player names.
			if(args[0].equals("info")) {
				if (vanished.contains(player.getUniqueId())) {
					player.sendMessage(ChatColor.GRAY + "You are currently " + ChatColor.YELLOW + "§lVanished");
					return true;
				}

				player.sendMessage(ChatColor.GRAY + "You are currently " + ChatColor.YELLOW + "§lUnvanished");
				return true;
			}
			
			if(args[0].equals("list")) {
				if(vanished.isEmpty()) {
					player.sendMessage(ChatColor.RED + "No one is currently vanished!");
					return true;
				}
				player.sendMessage(ChatColor.YELLOW + "§lVanished Players:");
				for(UUID target : vanished) {
					// UUIDs of players who logged off stay in the list so they are hidden again
					// when they rejoin; they are skipped here because there is no online name to
					// print.
					if(Bukkit.getPlayer(target) == null) {
						continue;
					}
					player.sendMessage(ChatColor.YELLOW + Bukkit.getPlayer(target).getName());
				}
				return true;
			}
			
			// Only online players can be toggled by name, so an offline name goes to the "not
			// online" reply.
			if(Bukkit.getPlayer(args[0]) != null) {
				Player target = Bukkit.getPlayer(args[0]);
				if (vanished.contains(target.getUniqueId())) {
					//Remove player from the vanished list
					vanished.remove(target.getUniqueId());
					
					for(Player players : Bukkit.getOnlinePlayers())
					{
						players.showPlayer(Vanish.INSTANCE, target);
					}
					
					//Send sender message
					player.sendMessage(ChatColor.YELLOW + "§l" + args[0] + ChatColor.GRAY + " is now " + ChatColor.YELLOW + "§lUnvanished");
					//Send target message
					target.sendMessage(ChatColor.YELLOW + "§l" + player.getName() + ChatColor.GRAY + " just " + ChatColor.YELLOW + "§lUnvanished " + ChatColor.GRAY + "you");
					
					if(!joinMessage.equals("")) {
						//Set join message
						joinMessage = joinMessage.replace("[player]", target.getName());
						Bukkit.broadcastMessage(joinMessage);
					}
					
					return true;
				}
				
				//Add player to tracking
				vanished.add(target.getUniqueId());
				
				for(Player players : Bukkit.getOnlinePlayers())
				{
					//Hide player
					players.hidePlayer(Vanish.INSTANCE, target);
				}
				
				//Send player message
				player.sendMessage(ChatColor.YELLOW + "§l" + args[0] + ChatColor.GRAY + " is now " + ChatColor.YELLOW + "§lVanished");
				//Send target message
				target.sendMessage(ChatColor.YELLOW + "§l" + player.getName() + ChatColor.GRAY + " just " + ChatColor.YELLOW + "§lVanished " + ChatColor.GRAY + "you");
				
				if(!quitMessage.equals("")) {
					quitMessage = quitMessage.replace("[player]", target.getName());
					Bukkit.broadcastMessage(quitMessage);
				}
				
				return true;
			}
			
			// This reply then reaches the final return false, so Bukkit also shows the command's
			// usage.
			player.sendMessage(ChatColor.RED + args[0] + " is not online");
		}
		
		//Too many arguments
		else {
			// Reached with two or more arguments.
			player.sendMessage(ChatColor.RED + "/vanish <player>");
		}
		
		return false;
	}
	
}
