// Stand-in for Bukkit's Player: an offline-mode player, who holds a permission only as an operator.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final String name;
	private final boolean op;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public boolean hasPermission(Permission perm) {
		return op;
	}
}
