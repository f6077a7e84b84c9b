/*
 * Rewrites chat messages. For each message from a player who has not opted out, it swaps every
 * space-separated word that equals a placeholder key for that key's value, then turns &-codes into
 * colours. It reads the plugin's shared placeholders, config and idunwanphs fields directly.
 */
package pack.plug;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventListenereator implements Listener{
	
	ChatPlaceholders cp;
	
	public EventListenereator(ChatPlaceholders plug) {
		plug.getServer().getPluginManager().registerEvents(this, plug);
		cp = plug;
	}
	
	public String[] stringToWords(String s) {
		return s.split(" ");
	}

	/**
	 * Joins the words with single spaces. Because split keeps empty pieces between spaces, "a  b"
	 * becomes ["a","","b"] and then "a  b" again, but trailing spaces are lost.
	 */
	public String wordsToString(String[] s) {
		String msg = "";
		for (int i = 0; i < s.length; i++) {
			if (i < 1) {
				msg += s[i];
			} else {
				msg += " " + s[i];
			}
		}
		return msg;
	}
	
	// Replaces every word that matches a placeholder key with its configured value
	public String findPlaceholders(String msg){
		Object[]holders = cp.placeholders.toArray();
		String[]words = stringToWords(msg);	
		// Only whole words match: "tja!" is left as it is. The break makes the first matching key
		// win, and a replaced value is never scanned again.
		for(int i = 0; i < words.length; i++){
			for(int j = 0; j < holders.length; j++){
				if(cp.config.getBoolean("caseSensitive")){
					if(words[i].equals(holders[j])){
						words[i] = cp.config.getString("Placeholders." + holders[j]);
						break;
					}
				}else{
					if(words[i].toLowerCase().equalsIgnoreCase((String)holders[j])){
						words[i] = cp.config.getString("Placeholders." + holders[j]);
						break;
					}
				}
			}
		}
		// Colour codes are translated for the whole message, including text the player typed.
		return ChatColor.translateAlternateColorCodes('&', wordsToString(words));
	}

	@EventHandler
	public void playerChatEvent(AsyncPlayerChatEvent e){
		if(!cp.idunwanphs.getConfigurationSection("peoplethatdontwantplaceholdersenabled").contains(e.getPlayer().getUniqueId().toString())){
			e.setMessage(findPlaceholders(e.getMessage()));
		}
	}
}
