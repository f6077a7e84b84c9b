// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

/**
 * Bukkit's sender also offers hasPermission(String) and more; this stub declares only these two.
 */
public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(Permission perm);
}
