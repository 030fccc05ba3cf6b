// Stands in for the Bukkit server's item stack: an item type and its meta.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final int typeId;
	ItemMeta meta = new ItemMeta();

	public ItemStack(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return typeId + (meta.displayName == null ? "" : " \"" + meta.displayName + "\"");
	}
}
