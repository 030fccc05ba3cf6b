// Stands in for the Bukkit server's event when one player hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent {
	final Player entity, damager;
	boolean cancelled;

	public EntityDamageByEntityEvent(Player entity, Player damager) {
		this.entity = entity;
		this.damager = damager;
	}

	public Player getEntity() {
		return entity;
	}

	public Player getDamager() {
		return damager;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
