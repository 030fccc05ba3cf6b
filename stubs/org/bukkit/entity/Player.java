// Stands in for the Bukkit server's player: walk speed, whom they can't see, messages and inventory.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.inventory.ItemStack;

public class Player {
	final String name;
	float walkSpeed = 0.2f;
	final Set<String> hidden = new TreeSet<>();
	public final List<String> messages = new ArrayList<>();
	final ItemStack[] items = new ItemStack[9];
	public int held;

	public Player(String name) {
		this.name = name;
		Arrays.fill(items, new ItemStack(0));
	}

	public ItemStack getItemInHand() {
		return items[held];
	}

	public void setItemInHand(ItemStack item) {
		items[held] = item;
	}

	public void setWalkSpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException(speed + " is not between -1 and 1");
		}
		walkSpeed = speed;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		hidden.add(player.name);
	}

	public void showPlayer(Player player) {
		hidden.remove(player.name);
	}

	public Player getInventory() {
		return this;
	}

	public boolean contains(ItemStack item) {
		return Arrays.stream(items).anyMatch(each -> each.toString().equals(item.toString()));
	}

	/**
	 * Puts the item in the first empty slot and drops it when all nine are full, where Bukkit
	 * returns what did not fit.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].getTypeId() == 0) {
				items[i] = item;
				return;
			}
		}
	}

	@Override
	public String toString() {
		String text = name + ": walk speed " + walkSpeed + ", can't see " + hidden + ", holding slot " + held + ", items";
		for (int i = 0; i < items.length; i++) {
			if (items[i].getTypeId() != 0) {
				text += " " + i + "=" + items[i];
			}
		}
		return text;
	}
}
