package net.obratia.vanish;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.obratia.vanish.Commands.VanishCommand;
import net.obratia.vanish.Listener.JoinListener;
import net.obratia.vanish.Listener.QuitListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Vanish extends JavaPlugin {
	
	/**
	 * Assigned in onEnable before the command and listeners are registered. They read the config
	 * through it and pass it to hidePlayer and showPlayer.
	 */
	public static Vanish INSTANCE;
	//Array list of players that are in vanish
	private static List<UUID> vanished = new ArrayList<>();
	@Override
	public void onEnable() {
		System.out.println("[Vanish] Plugin enabled");
		
		INSTANCE = this;
		
		getConfig().options().copyDefaults();
		saveDefaultConfig();
		
		Commands();
		Listener();
	}

	@Override
	public void onDisable() {
		System.out.println("[Vanish] Plugin disabled");
	}
	
	void Commands() 
	{
		//Creates an instance of the vanish command class -> class will take over when command is used
		getCommand("vanish").setExecutor(new VanishCommand());
	}
	
	void Listener() {
		Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
	}
	
	/**
	 * Returns the live list itself, so changes made by the command and listeners are shared. It
	 * lives only in memory and starts empty on every enable.
	 */
	public static List<UUID> GetVanishedPlayers() {
		return vanished;
	}
}
