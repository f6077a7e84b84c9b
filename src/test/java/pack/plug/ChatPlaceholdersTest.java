/*
 * Tests the chat placeholder plugin end to end by scripting Server.run sessions and searching
 * their printed transcript. A line such as "Bob: text" is chat or a slash command from that
 * player, and a bare line is a console command. Every run call in one test shares the TempDir
 * plugins folder, so a later call sees what an earlier session left there, which the restart tests
 * rely on.
 */
package pack.plug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatPlaceholdersTest {
	@TempDir
	File plugins;

	/**
	 * One session's output is captured by swapping System.out for a UTF-8 buffer, which is
	 * restored in finally even if the run throws.
	 */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			Server.run(plugins, new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void chatReplacesPlaceholderWordsIgnoringCase() throws Exception {
		assertTrue(run("addplaceholder hi &aHello", "Bob: HI tja there").contains("<Bob> §aHello ¯\\_(ツ)_/¯ there"));
	}

	@Test
	void addedPlaceholderIsListedAfterRestart() throws Exception {
		assertTrue(run("op Al", "Al: /addplaceholder hi &aHello").contains("[to Al] §aSet Placeholder \"hi\" To \"&aHello\"."));
		assertTrue(run("listplaceholders").contains("- hi = &aHello"));
	}

	@Test
	void removeMatchesAnyCase() throws Exception {
		// Removing "HI" deletes the "hi" entry, so Bob's hi stays plain and the last removal finds
		// nothing.
		String out = run("addplaceholder hi x", "removeplaceholder HI", "Bob: hi", "removeplaceholder hi");
		assertTrue(out.contains("Removed Placeholder \"HI\" Successfully!\n<Bob> hi\n"));
		assertTrue(out.contains("Could not Find Placeholder \"hi\"."));
	}

	@Test
	void toggleCaseMakesMatchingExact() throws Exception {
		assertTrue(run("togglecase", "Bob: TJA tja").contains("True.\n<Bob> TJA ¯\\_(ツ)_/¯"));
		assertTrue(run("Bob: TJA").contains("<Bob> TJA\n"));
	}

	@Test
	void togglePlaceholdersOutlivesRestart() throws Exception {
		assertTrue(run("Bob: /toggleplaceholders", "toggleplaceholders").contains("Must Be a In-Game."));
		// Bob's first tja stays plain because the toggle from the first run is still in effect,
		// and toggling again turns replacement back on.
		assertTrue(run("Bob: tja", "Bob: /toggleplaceholders", "Bob: tja").contains("<Bob> tja\n[to Bob] §aEnabled Chat Placeholders For You.\n<Bob> ¯\\_(ツ)_/¯"));
	}

	@Test
	void commandsRefuseNonOperatorsAndWrongArguments() throws Exception {
		String out = run("Bob: /togglecase", "Bob: /listplaceholders", "Bob: /addplaceholder a b", "Bob: /removeplaceholder a", "addplaceholder a", "removeplaceholder");
		// Four player commands are refused, and split gives five pieces because more output
		// follows the last match.
		assertEquals(5, out.split("Invalid Permissions.").length);
		assertTrue(out.contains("Usage:/addplaceholder <placeholder> <value>."));
		assertTrue(out.contains("Usage:/removeplaceholder <placeholder>."));
	}
}
