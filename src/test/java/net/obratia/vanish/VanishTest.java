package net.obratia.vanish;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each feature played on the stand-in server, which prints what players receive. */
class VanishTest {
	/**
	 * A fresh folder per test. The plug-in's data folder is resolved under it from plugin.yml's
	 * name, and configure and the first test use "Vanish", so the two must match.
	 */
	@TempDir
	Path plugins;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Stays null until the first play; JUnit builds a new instance per test method, so each test
	 * enables the plug-in exactly once.
	 */
	StandInServer server;

	@BeforeEach
	void capture() {
		// Autoflush and UTF-8 make every printed line, including the § colour codes, land in the
		// buffer in a form that toString(UTF_8) reads back unchanged.
		System.setOut(new PrintStream(out, true, UTF_8));
		// The collection is static and survives across test instances, so without this a player
		// vanished in one test would still count in the next.
		Vanish.GetVanishedPlayers().clear();
	}

	/** Enables the plug-in on first use, plays the lines and returns what they printed. */
	String play(String... lines) throws Exception {
		// Resetting before building the server means the first call's result also holds the enable
		// output, which enableWritesConfigAndDisable reads from a play with no lines.
		out.reset();
		if (server == null) {
			server = new StandInServer(plugins);
		}
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(UTF_8);
	}

	/**
	 * Both names must be online: getPlayer gives null for anyone else, and the call then fails
	 * with a NullPointerException.
	 */
	boolean sees(String viewer, String other) {
		return Bukkit.getPlayer(viewer).canSee(Bukkit.getPlayer(other));
	}

	void configure(String settings) throws Exception {
		Files.createDirectories(plugins.resolve("Vanish"));
		Files.writeString(plugins.resolve("Vanish/config.yml"), settings);
	}

	@Test
	void enableWritesConfigAndDisable() throws Exception {
		// With no lines, the result holds only what enabling printed.
		assertTrue(play().contains("[Vanish] Plugin enabled"));
		assertTrue(Files.readString(plugins.resolve("Vanish/config.yml")).contains("quitmessage: '&e[player] left the game'"));
		// stop calls onDisable; play ignores the false that run returns for it.
		assertTrue(play("stop").contains("[Vanish] Plugin disabled"));
	}

	@Test
	void vanishTogglesOwnVisibility() throws Exception {
		// Bob has no permissions, so he is expected to get the configured quitmessage for Alice,
		// with her name and §e in place of [player] and &e.
		String vanish = play("join Alice vanish.use", "join Bob", "Alice /vanish");
		assertFalse(sees("Bob", "Alice"));
		assertTrue(vanish.contains("[Alice] §7You are now §e§lVanished"));
		assertTrue(vanish.contains("[Bob] §eAlice left the game"));
		String back = play("Alice /vanish");
		assertTrue(sees("Bob", "Alice"));
		assertTrue(back.contains("[Alice] §7You are now §e§lUnvanished"));
		assertTrue(back.contains("[Bob] §eAlice joined the game"));
	}

	@Test
	void infoTellsWhetherVanished() throws Exception {
		// The second play continues the same session, so Alice is still online and unvanished
		// before she toggles.
		assertTrue(play("join Alice vanish.use", "Alice /vanish info").contains("currently §e§lUnvanished"));
		assertTrue(play("Alice /vanish", "Alice /vanish info").contains("currently §e§lVanished"));
	}

	@Test
	void listSkipsOfflineAndSaysWhenEmpty() throws Exception {
		assertTrue(play("join Alice vanish.use", "Alice /vanish list").contains("[Alice] §cNo one is currently vanished!"));
		// Carol quits while vanished, and vanishedQuitIsSilentAndKept shows a vanished quitter
		// stays in the collection. endsWith therefore checks that the list leaves offline Carol
		// out and that Alice is its only entry.
		String list = play("join Carol", "Alice /vanish", "Alice /vanish Carol", "quit Carol", "Alice /vanish list");
		assertTrue(list.endsWith("[Alice] §e§lVanished Players:\n[Alice] §eAlice\n"));
	}

	@Test
	void vanishAnotherPlayer() throws Exception {
		String vanish = play("join Alice vanish.use", "join Bob", "join Carol", "Alice /vanish Bob");
		assertFalse(sees("Carol", "Bob"));
		assertTrue(vanish.contains("[Alice] §e§lBob§7 is now §e§lVanished"));
		// The target is also told who vanished them.
		assertTrue(vanish.contains("[Bob] §e§lAlice§7 just §e§lVanished §7you"));
		assertTrue(vanish.contains("[Carol] §eBob left the game"));
		assertTrue(play("Alice /vanish Bob").contains("[Carol] §eBob joined the game"));
		assertTrue(sees("Carol", "Bob"));
	}

	@Test
	void wrongTargetsAreRefused() throws Exception {
		assertTrue(play("join Alice vanish.use", "Alice /vanish Nobody").contains("[Alice] §cNobody is not online"));
		// A second argument gives the usage line instead of a toggle.
		assertTrue(play("join Bob", "Alice /vanish Bob now").contains("[Alice] §c/vanish <player>"));
		// A player named "info" is online, yet the word still asks for the sender's own status.
		assertTrue(play("join info", "Alice /vanish info").contains("You are currently"));
		// None of the refused commands may have vanished anyone.
		assertTrue(Vanish.GetVanishedPlayers().isEmpty());
	}

	@Test
	void guardsRefuseConsoleAndUnpermitted() throws Exception {
		// A line that starts with "/" is sent by the console, which has no name prefix.
		assertTrue(play("/vanish").contains("This command cannot be run in console"));
		assertTrue(play("join Bob", "Bob /vanish").contains("[Bob] §cYou don't have permission"));
		assertTrue(Vanish.GetVanishedPlayers().isEmpty());
	}

	@Test
	void vanishedJoinerStaysHidden() throws Exception {
		// Alice leaves while vanished, so she is still in the collection when Bob (vanish.see) and
		// Carol (no permission) join.
		play("join Alice vanish.use", "Alice /vanish", "quit Alice", "join Bob vanish.see", "join Carol");
		// Dave joins after Alice, so she must be hidden from later joiners too, not just from
		// those already online.
		String join = play("join Alice vanish.use", "join Dave");
		assertFalse(join.contains("Alice joined the game"));
		assertTrue(join.contains("[Alice] §7You are §e§lVanished"));
		assertTrue(join.contains("[Bob] §e§lAlice§7 just joined and is §e§lVanished"));
		assertFalse(join.contains("[Carol] §e§lAlice"));
		assertFalse(sees("Carol", "Alice") || sees("Dave", "Alice"));
	}

	@Test
	void vanishedQuitIsSilentAndKept() throws Exception {
		play("join Alice vanish.use", "join Bob", "Alice /vanish");
		assertFalse(play("quit Alice").contains("left the game"));
		assertEquals(1, Vanish.GetVanishedPlayers().size());
	}

	@Test
	void editedSettingsAreRead() throws Exception {
		// Keys not given here keep their packed defaults.
		configure("sendMessageOnToggleVanish: false\ninformAdminsOnVanishedJoin: false\n");
		String quiet = play("join Alice vanish.use", "join Bob vanish.see", "join Carol vanish.use", "Carol /vanish",
				"Alice /vanish", "quit Alice", "join Alice vanish.use");
		// Neither toggle may broadcast a quit or join line, and Alice's vanished rejoin may not
		// notify Bob despite vanish.see.
		assertFalse(quiet.contains("left the game") || quiet.contains("just joined"));
		// Alice rejoined after Carol vanished, so Carol must stay hidden from her with these
		// settings off.
		assertFalse(sees("Alice", "Carol"));
	}

	@Test
	void emptyMessageIsNotBroadcast() throws Exception {
		configure("joinmessage: ''\n");
		String toggles = play("join Alice vanish.use", "join Bob", "Alice /vanish", "Alice /vanish");
		// The default quitmessage still goes out when Alice vanishes, but the empty joinmessage
		// must give no line when she reappears.
		assertTrue(toggles.contains("[Bob] §eAlice left the game"));
		assertFalse(toggles.contains("§eAlice joined"));
	}
}
