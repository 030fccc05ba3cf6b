/*
 * Gives each player two toggle items, one that switches their walk speed and one that hides or
 * shows the other online players. The item ids, messages and speed come from the plugin config,
 * and onEnable fills in defaults and checks them. The join handler hands out each enabled toggle
 * item if the player has neither of its states. The interact handler swaps a held toggle for its
 * opposite state and applies the effect. When the ItemPvP plugin is present, the damage handler
 * blocks hits on players who have hidden everyone and are holding the configured ItemPvP item.
 */
package me.velvavo.SpeedSwitcher;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SpeedSwitcher extends JavaPlugin implements Listener {
	/**
	 * Turns '&' colour codes from config text such as "&cHello" into Bukkit colour codes, so
	 * messages show in colour.
	 */
	public static String format(String format) {
		return ChatColor.translateAlternateColorCodes('&', format);
	}

	/**
	 * Each vanish click adds the player once and each unvanish click removes one entry; onDamage
	 * reads this list.
	 */
	ArrayList<Player> vanishedPlayers = new ArrayList<Player>();
	/**
	 * The four toggle items are built from config ids when the plugin object is created, and
	 * onEnable names them later. The item at speed-boost-enabled-id is speedOffItem, which a click
	 * replaces with speedOnItem.
	 */
	ItemStack shownItem = new ItemStack(getConfig().getInt("vanished-enabled-id"));
	ItemMeta shownItemMeta = shownItem.getItemMeta();
	ItemStack hiddenItem = new ItemStack(getConfig().getInt("vanished-disabled-id"));
	ItemMeta hiddenItemMeta = hiddenItem.getItemMeta();
	ItemStack speedOffItem = new ItemStack(getConfig().getInt("speed-boost-enabled-id"));
	ItemMeta speedOffItemMeta = speedOffItem.getItemMeta();
	ItemStack speedOnItem = new ItemStack(getConfig().getInt("speed-boost-disabled-id"));
	ItemMeta speedOnItemMeta = speedOnItem.getItemMeta();
	/**
	 * Set once in onEnable from the plugin lookup; onDamage acts only when it is true.
	 */
	boolean isItemPvPEnabled;

	@Override
	public void onEnable() {
		this.saveConfig();
		
		// The ItemPvP keys get defaults only when that plugin is installed.
		if (getServer().getPluginManager().getPlugin("ItemPvP") == null) {
			isItemPvPEnabled = false;
			getLogger().info("This goes well with ItemPvP! You can install it at http://plugins.example/itempvp");
		} else {
			isItemPvPEnabled = true;
			this.getConfig().addDefault("ItemPvP-Item-Id", 267);
			this.getConfig().addDefault("message-on-vanish-hit", "&4Error: &cThis player has hidden everyone!");
		}
		
		this.getConfig().addDefault("allow-vanish", true);
		this.getConfig().addDefault("message-on-vanish", "&cEveryone has suddenly turned into ghosts :O");
		this.getConfig().addDefault("message-on-unvanish", "&cEveryone are no longer ghosts!");
		this.getConfig().addDefault("vanished-enabled-id", 264);
		this.getConfig().addDefault("vanished-disabled-id", 20);
		this.getConfig().addDefault("allow-speed-boost", true);
		this.getConfig().addDefault("boost-speed", 6);
		this.getConfig().addDefault("message-on-speed-boost", "&cAll of a sudden, your legs feel lighter!");
		this.getConfig().addDefault("message-on-unspeed-boost", "&cAll of a sudden, your legs feel heavier!");
		this.getConfig().addDefault("speed-boost-enabled-id", 75);
		this.getConfig().addDefault("speed-boost-disabled-id", 76);
		// copyDefaults writes every added default for a missing key into the config, and
		// saveConfig then stores them on disk.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// Keeping boost-speed within 0 to 9 keeps boost-speed / 10 between 0.0 and 0.9. A bad
		// value disables the plugin and returns before any listener is registered.
		if (getConfig().getInt("boost-speed") < 0 || getConfig().getInt("boost-speed") > 9) {
			getLogger().severe("SpeedSwitcher ERROR: speed-boost configuration mustn't be smaller then 0 or bigger then 9.");
			this.setEnabled(false);
			return;
		}
		
		shownItemMeta.setDisplayName(ChatColor.RED + "Players shown");
		shownItem.setItemMeta(shownItemMeta);
		hiddenItemMeta.setDisplayName(ChatColor.RED + "Players hidden");
		hiddenItem.setItemMeta(hiddenItemMeta);
		speedOffItemMeta.setDisplayName(ChatColor.RED + "Extra Speed Off");
		speedOffItem.setItemMeta(speedOffItemMeta);
		speedOnItemMeta.setDisplayName(ChatColor.RED + "Extra Speed On");
		speedOnItem.setItemMeta(speedOnItemMeta);
		
		// Registering last means no handler runs until the config is checked and the items are
		// named.
		this.getServer().getPluginManager().registerEvents(this, this);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		final Player player = event.getPlayer();
		// The held item's type id picks the branch, and the first match wins. If two config ids
		// are equal, only the earlier branch can ever run.
		if (player.getItemInHand().getTypeId() == getConfig().getInt("speed-boost-enabled-id")) {
			player.setItemInHand(speedOnItem);
			// boost-speed counts tenths of a walk speed; boost-speed 6 gives 0.6f.
			player.setWalkSpeed(getConfig().getInt("boost-speed") / 10.0f);
			// Setting a message to an empty string in the config turns that message off.
			if (!getConfig().getString("message-on-speed-boost").equals("")) {
				player.sendMessage(format(getConfig().getString("message-on-speed-boost")));
			}
		} else if (player.getItemInHand().getTypeId() == getConfig().getInt("speed-boost-disabled-id")) {
			if (!getConfig().getString("message-on-unspeed-boost").equals("")) {
				player.sendMessage(format(getConfig().getString("message-on-unspeed-boost")));
			}
			// default walk speed
			player.setWalkSpeed(0.2f);
			player.setItemInHand(speedOffItem);
		} else if (player.getItemInHand().getTypeId() == getConfig().getInt("vanished-enabled-id")) {
			if (!getConfig().getString("message-on-vanish").equals("")) {
				player.sendMessage(format(getConfig().getString("message-on-vanish")));
			}
			player.setItemInHand(hiddenItem);
			vanishedPlayers.add(event.getPlayer());
			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				if (onlinePlayer != player) {
					// hidePlayer hides each other online player from the clicking player's own
					// view; others can still see the clicker.
					player.hidePlayer(onlinePlayer);
				}
			}
		} else if (player.getItemInHand().getTypeId() == getConfig().getInt("vanished-disabled-id")) {
			if (!getConfig().getString("message-on-unvanish").equals("")) {
				player.sendMessage(format(getConfig().getString("message-on-unvanish")));
			}
			vanishedPlayers.remove(event.getPlayer());
			player.setItemInHand(shownItem);
			for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
				if (onlinePlayer != player) {
					player.showPlayer(onlinePlayer);
				}
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// A toggle item is given only when neither of its states is in the inventory, so rejoining
		// does not hand out a duplicate.
		if (!event.getPlayer().getInventory().contains(speedOnItem) && !event.getPlayer().getInventory().contains(speedOffItem)) {
			if (getConfig().getBoolean("allow-speed-boost")) {
				event.getPlayer().getInventory().addItem(speedOffItem);
			}
		}
		if (!event.getPlayer().getInventory().contains(hiddenItem) && !event.getPlayer().getInventory().contains(shownItem)) {
			if (getConfig().getBoolean("allow-vanish")) {
				event.getPlayer().getInventory().addItem(shownItem);
			}
		}
	}
	
	//ItemPvP
		@EventHandler
		public void onDamage(EntityDamageByEntityEvent event) {
			if (isItemPvPEnabled && getConfig().getBoolean("allow-vanish") && event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
				final Player player = (Player) event.getEntity();
				final Player damager = (Player) event.getDamager();
				// The hit is cancelled only when the victim has hidden everyone and is holding the
				// ItemPvP item; the damager then gets the optional message.
				if (vanishedPlayers.contains(player) && player.getItemInHand().getTypeId() == getConfig().getInt("ItemPvP-Item-Id")) {
					event.setCancelled(true);
					if (!getConfig().getString("message-on-vanish-hit").equals("")) {
						damager.sendMessage(format(getConfig().getString("message-on-vanish-hit")));
					}
				}
			}
		}
}
