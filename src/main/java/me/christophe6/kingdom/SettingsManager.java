/*
 * Keeps one YAML configuration for the whole plug-in. setup must run first: it loads config.yml
 * from the plug-in's data folder. After that, getConfig hands every caller the same object and
 * saveConfig writes it back.
 */
package me.christophe6.kingdom;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsManager {
	
	private SettingsManager(){}
	
	//Instances
	static SettingsManager instance = new SettingsManager();
	public static SettingsManager getInstance(){
		return instance;
	}
	
	YamlConfiguration config;
	File cfile;
	
	//Load config.yml from the data folder, defaults are written with it
	public void setup(JavaPlugin plugin){
		cfile = new File(plugin.getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(cfile);
		// With copyDefaults on, values registered later through addDefault are written into the
		// file by the next save.
		config.options().copyDefaults(true);
	}
	
	public YamlConfiguration getConfig(){
		return config;
	}
	
	public void saveConfig(){
		try {
			config.save(cfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
