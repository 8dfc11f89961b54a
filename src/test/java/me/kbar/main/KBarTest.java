package me.kbar.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.After;
import org.junit.Test;

// Drives kBar through the stand-in server as its console would, and reads what the players' screens show.
public class KBarTest {
	private static final PrintStream STDOUT = System.out;
	private static final File CONFIG = new File("target/plugins/kBar/config.yml");
	/**
	 * Keys 0, 1 and 3, with no 2; only key 1 also lists world n.
	 */
	private static final String MESSAGES = "tba: 2\nbroadcast: none\nmessages: {0: {message: '&aA', duration: 1, worlds: [w]}, 1: {message: B, duration: 1, worlds: [w, n]}, 3: {message: D, duration: 1, worlds: [w]}}";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	// Starts the server on that config.yml (null: the default is copied), with or without BarAPI.
	private void start(String config, boolean barAPI) throws Exception {
		// Deleted first, so a null config makes kBar copy the default and no earlier test's file
		// remains.
		CONFIG.delete();
		if (config != null) {
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), config.getBytes("UTF-8"));
		}
		// Set before the server is built, so output from kBar's enabling is captured too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer(new File("target/plugins"), barAPI);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	@After
	public void restore() {
		System.setOut(STDOUT);
	}

	@Test
	public void enableCopiesConfigAndStartsRotation() throws Exception {
		start(null, true);
		assertTrue(CONFIG.exists());
		assertSame(server.getPlugin("kBar"), Main.getInstance());
		// One waited second is twenty ticks, enough for the rotation to show a message from the
		// copied config.
		assertTrue(run("join Steve world", "wait 1").contains("[Steve bar] §6This server uses §ekBar\n"));
	}

	@Test
	public void joinShowsCreditAndWelcomeBar() throws Exception {
		start(null, true);
		assertEquals("[Steve chat] §6[§e§lkBar§r§6] §fThis server uses kBar Developed by : Tobren\n[Steve bar] §eWelcome, §aSteve§e!\n", run("join Steve world"));
	}

	@Test
	public void withoutBarAPIkBarDisablesItself() throws Exception {
		start(null, false);
		assertFalse(server.getPlugin("kBar").isEnabled());
		assertEquals("", run("join Steve world", "wait 31"));
	}

	// With broadcast: none, a join shows no bar; x is no index.
	@Test
	public void rotationSkipsMissingKeyWrapsAndKeepsToWorlds() throws Exception {
		start(MESSAGES.replace("3:", "x: {message: X}, 3:"), true);
		// With chat lines and removals dropped, Steve in w sees keys 0, 1, 3 and then 0 again, x
		// never shows, and Alex in n sees only B.
		String shown = run("join Steve w", "join Alex n", "wait 7").replaceAll(".*(chat|none).*\n", "");
		assertEquals("[Steve bar] §aA\n[Steve bar] B\n[Alex bar] B\n[Steve bar] D\n[Steve bar] §aA\n", shown);
	}

	@Test
	public void helpShowsVersion() throws Exception {
		start(null, true);
		assertTrue(run("/kbar").contains("[console] §6Version : §e1.0\n"));
	}

	@Test
	public void reloadNeedsPermissionAndTakesUpEditedConfig() throws Exception {
		start(MESSAGES, true);
		// The op flag passes every permission check, since the stub CommandSender returns op.
		run("join Steve w op", "join Alex w");
		Files.write(CONFIG.toPath(), MESSAGES.replace("&aA", "Z").replace("none", "'&eHi %player%'").getBytes("UTF-8"));
		String refused = run("Alex: /kbar reload", "wait 1");
		// The refused reload keeps the old config, so Alex still sees §aA.
		assertTrue(refused.contains("[Alex chat] §6[§e§lkbar§r§6] §f§cYou don't have permissions") && refused.contains("[Alex bar] §aA"));
		// Steve's /kbar r acts as reload: the rotation shows Z, and Bob is greeted with %player%
		// filled in.
		assertTrue(run("Steve: /kbar r", "wait 1", "join Bob w").endsWith("[Alex bar] Z\n[Bob chat] §6[§e§lkBar§r§6] §fThis server uses kBar Developed by : Tobren\n[Bob bar] §eHi Bob\n"));
	}

	@Test
	public void broadcastShowsBarAndSound() throws Exception {
		start(MESSAGES, true);
		run("join Steve n");
		assertTrue(run("/kbar bc 2 &bHi all", "wait 2").matches("\\[Steve bar] §bHi all \n\\[Steve sound] ORB_PICKUP\n\\[console] .*' §bHi all §f' §awas broadcasted!\n\\[Steve bar] \\(none\\)\n"));
	}

	@Test
	public void broadcastErrors() throws Exception {
		start(MESSAGES, true);
		run("join Alex n");
		// The 65 NUL chars become 65 x's, one over 64; the bare bc gets only usage, and the bad
		// time and the long text each get an error and then usage.
		String shown = run("Alex: /kbar bc 2 hi", "/kbar bc", "/kbar bc soon hi", "/kbar bc 2 " + new String(new char[65]).replace('\0', 'x'));
		assertTrue(shown.matches("\\[Alex chat] .*You don't have permissions.*\n.*usage.*\n.*valid time.*\n.*usage.*\n.*more than 64 characters\n.*usage.*\n"));
	}

	@Test
	public void updateNeedsPermission() throws Exception {
		start(MESSAGES, true);
		assertTrue(run("join Alex n", "Alex: /kbar update").contains("[Alex chat] §6[§e§lkbar§r§6] §fYou don't have permission"));
		assertFalse(run("/kbar update").contains("permission"));
	}

	@Test
	public void disableRemovesBars() throws Exception {
		start(MESSAGES, true);
		run("join Steve w", "wait 1");
		out.reset();
		server.stop();
		server.handle("wait 9");
		// One removal line and nothing in the next nine seconds, as disabling cancelled kBar's
		// tasks.
		assertEquals("[Steve bar] (none)\n", out.toString("UTF-8"));
	}
}
