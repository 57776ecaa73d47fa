/*
 * Runs the host jar the way a user would, in a child JVM whose working directory is the temporary
 * folder, so config/soulbound_ja under it is where the mod reads and writes its files. run merges
 * the child's stderr into stdout, fails the test on a nonzero exit, and returns the output for
 * assertions. Each test gets a fresh temporary folder, so configs never carry over between tests.
 */
package jp.valrenor.soulboundja;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 2 and 4: the start as a user runs it, the host jar in a child JVM, the temporary folder as run folder. */
class StartTest {
	/**
	 * If the property is unset, this is null and List.of in run throws NullPointerException.
	 */
	private static final String HOST = System.getProperty("host.jar");

	@TempDir
	Path dir;

	private String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8"));
		cmd.addAll(List.of(args));
		// Warnings go to stderr, so merging the streams lets assertions see them.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		// Reading everything before waitFor keeps the child from blocking on a full output pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	private Path config(String name) {
		return dir.resolve("config/soulbound_ja").resolve(name);
	}

	@Test
	void startWritesDefaultConfigAndReadsExtraDictionary() throws Exception {
		Files.createDirectories(config(""));
		Files.writeString(config("extra.json"), "{\"Goodbye\": \"さようなら\"}");
		String out = run("-jar", HOST, "text", "Goodbye");
		// Output lines carry the draw position, here x 8 and y 8 from the text screen.
		assertTrue(out.contains("(8,8) さようなら"), out);
		// The default file is expected byte for byte, with two-space indents and a trailing
		// newline.
		assertEquals("{\n  \"enabled\": true,\n  \"dumpMissing\": false\n}\n", Files.readString(config("config.json")));
	}

	@Test
	void auditLoadsEveryTargetWithoutMixinErrors() throws Exception {
		// The audit is switched on by a system property placed before -jar, so it reaches the
		// child JVM.
		String out = run("-Dsoulboundja.audit=true", "-jar", HOST, "text", "Hello");
		assertTrue(out.contains("soulbound_ja: mixin audit finished"), out);
		assertFalse(out.contains("FATAL"), out);
	}

	@Test
	void dumpListsUntranslatedSpacedStringsSortedAtExit() throws Exception {
		Files.createDirectories(config(""));
		Files.writeString(config("config.json"), "{\"dumpMissing\": true}");
		// Only untranslated strings containing a space are dumped, sorted at exit, so Zzz and the
		// known Hello are left out.
		run("-jar", HOST, "textbox", "zeta words", "alpha words", "Zzz", "Hello");
		assertEquals(List.of("alpha words", "zeta words"), Files.readAllLines(config("missing.txt")));
	}

	@Test
	void brokenConfigFallsBackToDefaultsAndDisabledTranslatesNothing() throws Exception {
		Files.createDirectories(config(""));
		// Unparsable JSON must log a warning and fall back to defaults, with translation still on.
		Files.writeString(config("config.json"), "{broken");
		String out = run("-jar", HOST, "text", "Hello");
		assertTrue(out.contains("WARN soulbound_ja") && out.contains("(8,8) こんにちは"), out);
		// Rewriting the file between runs shows that each start reads it afresh.
		Files.writeString(config("config.json"), "{\"enabled\": false}");
		assertTrue(run("-jar", HOST, "text", "Hello").contains("(8,8) Hello"));
	}
}
