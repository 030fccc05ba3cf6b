// Stands in for the Bukkit server's item meta: an item's display name.
package org.bukkit.inventory.meta;

public class ItemMeta {
	public String displayName;

	public void setDisplayName(String name) {
		displayName = name;
	}
}
