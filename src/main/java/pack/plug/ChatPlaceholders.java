/*
 * Keeps a table of chat placeholders (a single key word and its replacement text) in the plugin
 * config, along with a flag that controls case sensitivity, and keeps a separate noph.yml file
 * that lists players who opted out. onEnable registers the permissions, writes default values,
 * builds the cached key set and saves both files. Commands change these in memory, and the chat
 * listener reads them through the shared fields. Within this class, both files are written to disk
 * only in onEnable and onDisable.
 */
package pack.plug;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatPlaceholders extends JavaPlugin {

	/**
	 * Permission nodes that gate the admin commands in onCommand; toggleplaceholders checks none
	 * of them.
	 */
	Permission togCase = new Permission("chatplaceholders.toggle");
	Permission listHolders = new Permission("chatplaceholders.list");
	Permission addHolder = new Permission("chatplaceholders.add");
	Permission removeHolder = new Permission("chatplaceholders.remove");

	// Stores the UUIDs of players who turned placeholders off for themselves
	File noph = new File(getDataFolder(),"noph.yml");
	FileConfiguration config = this.getConfig();
	/**
	 * Loaded when the plugin object is constructed. Each opted-out player is stored as a UUID key
	 * under peoplethatdontwantplaceholdersenabled, and only the key's presence is checked.
	 */
	FileConfiguration idunwanphs = YamlConfiguration.loadConfiguration(noph);
	ConfigurationSection ph;
	/**
	 * A cached copy of the top-level keys under Placeholders. The listener and the list and remove
	 * commands read this set rather than the config, so any edit to Placeholders has to be
	 * followed by updatePlaceholders.
	 */
	Set<String> placeholders;

	/**
	 * Takes the keys directly under Placeholders, without nested paths. ph is null if that section
	 * is missing, and onEnable guarantees it exists by adding the tja default first.
	 */
	public void updatePlaceholders(){
		ph = config.getConfigurationSection("Placeholders");
		placeholders = ph.getKeys(false);
	}
	
	public void onEnable(){
		// Only the toggle node is checked, and it stands for all four, so the nodes are added
		// together and added only once.
		if(getServer().getPluginManager().getPermission("chatplaceholders.toggle") == null){
			getServer().getPluginManager().addPermission(togCase);
			getServer().getPluginManager().addPermission(listHolders);
			getServer().getPluginManager().addPermission(addHolder);
			getServer().getPluginManager().addPermission(removeHolder);
		}
		// The constructor registers the listener itself, so nothing more is needed here.
		new EventListenereator(this);
		if(!config.contains("caseSensitive")){
			config.set("caseSensitive", false);
		}
		if(!config.contains("Placeholders.tja")){
			config.set("Placeholders.tja", "¯\\_(ツ)_/¯");
		}
		// This runs after the defaults are set, so the Placeholders section always has at least
		// one key at this point.
		updatePlaceholders();
		if(idunwanphs.getConfigurationSection("peoplethatdontwantplaceholdersenabled") == null){
			idunwanphs.createSection("peoplethatdontwantplaceholdersenabled");
		}
		config.options().copyDefaults(true);
		idunwanphs.options().copyDefaults(true);
		saveConfig();
		try {
			idunwanphs.save(noph);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onDisable(){
		saveConfig();
		try {
			idunwanphs.save(noph);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("togglecase")){
			if(sender.hasPermission(togCase)){
				// Flips the stored flag. The listener reads it on every comparison, so the change
				// takes effect immediately, but it reaches disk only when the plugin is disabled.
				if(config.getBoolean("caseSensitive")){
					config.set("caseSensitive", false);
					sender.sendMessage(ChatColor.GREEN + "Placeholder Case Sensitivity Set to: " + ChatColor.BOLD + "False.");
				}else{
					config.set("caseSensitive", true);
					sender.sendMessage(ChatColor.GREEN + "Placeholder Case Sensitivity Set to: " + ChatColor.BOLD + "True.");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Invalid Permissions.");
			}
		}
		if(cmd.getName().equalsIgnoreCase("listplaceholders")){
			if(sender.hasPermission(listHolders)){
				// Values are read back from the config by key. For example, the default entry
				// prints as "- tja = ¯\_(ツ)_/¯".
				Object[] holders = placeholders.toArray();
				sender.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.UNDERLINE + "Current Loaded Placeholders:");
				for(int i = 0; i < holders.length; i++){
					sender.sendMessage(ChatColor.AQUA + "- " + holders[i] + " = " + config.getString("Placeholders." + holders[i]));
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Invalid Permissions.");
			}
		}
		if(cmd.getName().equalsIgnoreCase("addplaceholder")){
			if(sender.hasPermission(addHolder)){
				if(args.length == 2 && !args[0].contains(".")){
					// Arguments arrive split on spaces, so a value can be only one word. A key
					// containing '.' would become a nested path, so it is refused.
					config.set("Placeholders." + args[0], args[1]);
					updatePlaceholders();
					sender.sendMessage(ChatColor.GREEN + "Set Placeholder " + "\"" + args[0] + "\"" + " To " + "\"" + args[1] + "\".");
				}else{
					sender.sendMessage(ChatColor.RED + "Invalid Arguments, Usage:/addplaceholder <placeholder> <value>.");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Invalid Permissions.");
			}
		}
		if(cmd.getName().equalsIgnoreCase("removeplaceholder")){
			if(sender.hasPermission(removeHolder)){
				if(args.length == 1){
					// Matching ignores case, but the stored key spelling is used for removal. The
					// first match in set order is removed, and the method returns at once so the
					// loop never reads a changed set.
					Object[] holders = placeholders.toArray();
					for(int i = 0; i < holders.length; i++){
						if(args[0].equalsIgnoreCase((String) holders[i])){
							config.set("Placeholders." + holders[i], null);
							sender.sendMessage(ChatColor.GREEN + "Removed Placeholder \"" + args[0] + "\"" + " Successfully!");
							updatePlaceholders();
							return true;
						}
					}
					sender.sendMessage(ChatColor.RED + "Could not Find Placeholder " + "\"" + args[0] + "\".");
				}else{
					sender.sendMessage(ChatColor.RED + "Invalid Arguments, Usage:/removeplaceholder <placeholder>.");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Invalid Permissions.");
			}
		}
		if(cmd.getName().equalsIgnoreCase("toggleplaceholders")){
			if(sender instanceof Player){
				// An absent UUID means placeholders are on. Setting it to true adds the opt-out,
				// and setting it to null deletes the key again.
				if(!idunwanphs.getConfigurationSection("peoplethatdontwantplaceholdersenabled").contains(((Player)sender).getUniqueId().toString())){
					idunwanphs.set("peoplethatdontwantplaceholdersenabled." + ((Player)sender).getUniqueId().toString(), true);
					sender.sendMessage(ChatColor.GREEN + "Disabled Chat Placeholders For You.");
				}else{
					idunwanphs.set("peoplethatdontwantplaceholdersenabled." + ((Player)sender).getUniqueId().toString(), null);
					sender.sendMessage(ChatColor.GREEN + "Enabled Chat Placeholders For You.");
				}
			}else{
				sender.sendMessage("Must Be a In-Game.");
			}
		}
		// Every path returns true, so Bukkit never shows a usage message for these commands; the
		// errors above are sent by hand.
		return true;
	}
}
