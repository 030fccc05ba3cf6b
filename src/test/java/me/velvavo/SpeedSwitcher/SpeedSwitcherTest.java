/*
 * Drives the plugin named in plugin.yml through Bukkit's console commands, then checks each
 * player's toString text and the messages they received. Each test writes the config, starts the
 * server with the listed plugins installed and joins Alice before running its own commands.
 */
package me.velvavo.SpeedSwitcher;

import static org.bukkit.Bukkit.run;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.Test;

public class SpeedSwitcherTest {
	/**
	 * The plugin's config reads this file when the plugin is created, so it must be written before
	 * each start.
	 */
	static final File CONFIG = new File("plugins/SpeedSwitcher/config.yml");
	static final String SPEED_OFF = "0=75 \"§cExtra Speed Off\"";
	static final String SHOWN = "=264 \"§cPlayers shown\"";

	/**
	 * Start forgets all players, so each call returns a fresh Alice holding what joining gave her.
	 */
	static Player startWith(String config, String... installed) throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), config.getBytes());
		Bukkit.start(installed);
		return run("join Alice");
	}

	@Test
	public void startSavesEveryDefaultAndKeepsSetValues() throws Exception {
		startWith("boost-speed: 3");
		List<String> saved = Files.readAllLines(CONFIG.toPath());
		assertEquals(11, saved.size());
		assertTrue(saved.contains("boost-speed: 3"));
		// Two more saved lines are expected with ItemPvP installed, so those defaults are saved
		// only in that case.
		startWith("{}", "ItemPvP");
		assertEquals(13, Files.readAllLines(CONFIG.toPath()).size());
	}

	@Test
	public void boostSpeedOutsideZeroToNineDisablesThePlugin() throws Exception {
		// A toString ending in items means every slot is empty, so Alice got nothing on joining.
		assertTrue(startWith("boost-speed: 10").toString().endsWith("items"));
		assertTrue(startWith("boost-speed: -1").toString().endsWith("items"));
	}

	@Test
	public void joinGivesEachAllowedItemOnce() throws Exception {
		startWith("{}");
		// Alice keeps her inventory across quit and join, so the second join must not add the
		// items again.
		run("quit Alice");
		assertTrue(run("join Alice").toString().endsWith(SPEED_OFF + " 1" + SHOWN));
		// With one item turned off, the other takes the first empty slot, slot 0.
		assertTrue(startWith("allow-speed-boost: false").toString().endsWith("items 0" + SHOWN));
		assertTrue(startWith("allow-vanish: false").toString().endsWith("items " + SPEED_OFF));
	}

	@Test
	public void speedItemSwitchesWalkSpeed() throws Exception {
		Player alice = startWith("{}");
		assertTrue(run("click Alice").toString().contains("speed 0.6, can't see [], holding slot 0, items 0=76 \"§cExtra Speed On\""));
		assertTrue(run("click Alice").toString().contains("speed 0.2, can't see [], holding slot 0, items " + SPEED_OFF));
		assertEquals("[§cAll of a sudden, your legs feel lighter!, §cAll of a sudden, your legs feel heavier!]", alice.messages.toString());
		alice = startWith("message-on-speed-boost: ''");
		run("click Alice");
		assertTrue(alice.messages.isEmpty());
	}

	@Test
	public void vanishItemHidesOthersFromTheClicker() throws Exception {
		startWith("{}");
		Player bob = run("join Bob");
		run("hold Alice 1");
		assertTrue(run("click Alice").toString().endsWith("see [Bob], holding slot 1, items " + SPEED_OFF + " 1=20 \"§cPlayers hidden\""));
		assertTrue(bob.toString().contains("see []"));
		assertTrue(run("click Alice").toString().endsWith("see [], holding slot 1, items " + SPEED_OFF + " 1" + SHOWN));
	}

	// Bob hits Alice, who holds item 267 after clicking her vanish item or not.
	static boolean hitCancelled(boolean vanished, String... installed) throws Exception {
		Player alice = startWith("{}", installed);
		Player bob = run("join Bob");
		// Slot 2 is empty, so only holding slot 1 hides Bob; give then replaces the held item with
		// 267.
		run("hold Alice " + (vanished ? 1 : 2));
		run("click Alice");
		run("give Alice 267");
		return Bukkit.fire(new EntityDamageByEntityEvent(alice, bob)).isCancelled();
	}

	@Test
	public void itemPvPHitOnPlayerWhoHidEveryoneIsCancelled() throws Exception {
		assertTrue(hitCancelled(true, "ItemPvP"));
		// Joining again returns the same Bob, whose messages hold the error from his cancelled
		// hit.
		assertEquals("[§4Error: §cThis player has hidden everyone!]", run("join Bob").messages.toString());
		assertFalse(hitCancelled(false, "ItemPvP"));
		assertFalse(hitCancelled(true));
	}
}
