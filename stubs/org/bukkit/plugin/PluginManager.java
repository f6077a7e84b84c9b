// Stand-in for Bukkit's PluginManager: permissions by name, and events handed to each @EventHandler method that takes them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Permission> permissions = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public Permission getPermission(String name) {
		return permissions.get(name);
	}

	public void addPermission(Permission perm) {
		if (permissions.putIfAbsent(perm.getName(), perm) != null) {
			throw new IllegalArgumentException(perm.getName());
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Only public methods are found and a handler's exception propagates, whereas
				// Bukkit also finds private handlers and logs their exceptions.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
