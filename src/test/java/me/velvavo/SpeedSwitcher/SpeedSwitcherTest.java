package me.velvavo.SpeedSwitcher;

import static org.bukkit.Bukkit.run;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class SpeedSwitcherTest {
	static final File CONFIG = new File("plugins/SpeedSwitcher/config.yml");
	static final String SPEED_OFF = "0=75 \"§cExtra Speed Off\"";
	static final String SHOWN = "=264 \"§cPlayers shown\"";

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
		startWith("{}", "ItemPvP");
		assertEquals(13, Files.readAllLines(CONFIG.toPath()).size());
	}

	@Test
	public void boostSpeedOutsideZeroToNineDisablesThePlugin() throws Exception {
		assertTrue(startWith("boost-speed: 10").toString().endsWith("items"));
		assertTrue(startWith("boost-speed: -1").toString().endsWith("items"));
	}

	@Test
	public void joinGivesEachAllowedItemOnce() throws Exception {
		startWith("{}");
		run("quit Alice");
		assertTrue(run("join Alice").toString().endsWith(SPEED_OFF + " 1" + SHOWN));
		assertTrue(startWith("allow-speed-boost: false").toString().endsWith("items 0" + SHOWN));
		assertTrue(startWith("allow-vanish: false").toString().endsWith("items " + SPEED_OFF));
	}
}
