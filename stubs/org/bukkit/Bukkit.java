// Stands in for the Bukkit server: its players, its plugin manager and a console that plays players.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	public static String pluginName;
	static List<String> installed;
	static final List<Listener> listeners = new ArrayList<>();
	static final Map<String, Player> players = new HashMap<>();
	static final Set<Player> online = new LinkedHashSet<>();

	public static Collection<Player> getOnlinePlayers() {
		return online;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * Returns the name itself for an installed plugin, where Bukkit returns the Plugin object;
	 * both give null for one not installed.
	 */
	public Object getPlugin(String name) {
		return installed.contains(name) ? name : null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public static void main(String[] args) throws Exception {
		start(args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			run(in.nextLine());
		}
	}

	public static void start(String... installedPlugins) throws Exception {
		installed = Arrays.asList(installedPlugins);
		listeners.clear();
		players.clear();
		online.clear();
		Map<String, String> plugin = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		pluginName = plugin.get("name");
		((JavaPlugin) Class.forName(plugin.get("main")).newInstance()).setEnabled(true);
	}

	public static Player run(String command) throws Exception {
		String[] words = command.split(" ");
		Player player = players.computeIfAbsent(words[1], Player::new);
		switch (words[0]) {
		case "join":
			online.add(player);
			fire(new PlayerJoinEvent(player));
			break;
		case "quit":
			online.remove(player);
			break;
		case "hold":
			player.held = Integer.parseInt(words[2]);
			break;
		case "give":
			player.setItemInHand(new ItemStack(Integer.parseInt(words[2])));
			break;
		case "click":
			fire(new PlayerInteractEvent(player));
			break;
		case "hit":
			System.out.println(fire(new EntityDamageByEntityEvent(players.get(words[2]), player)).isCancelled() ? "hit cancelled" : "hit lands");
		}
		System.out.println(player);
		return player;
	}

	public static <T> T fire(T event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// A handler runs only when its parameter is exactly the event's class, in
				// registration order; Bukkit also orders handlers by priority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}
}
