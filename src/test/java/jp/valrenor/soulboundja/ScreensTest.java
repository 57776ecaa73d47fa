/*
 * Drives each screen of the translated mod with one English sentence and checks that the text it
 * draws or returns is JA, broken into lines that fit that screen's limit. The capturing context
 * records every draw call. drawnText then checks the vertical spacing and returns the text, which
 * assertWrapped checks for content, line count and width. Pixel screens are measured with the
 * client renderer; character-count screens are measured as twice the string length. JUnit builds a
 * new instance for each test method, so drawn starts empty in every test.
 */
package jp.valrenor.soulboundja;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelcite.turnbattle.BattleScreen;
import com.pixelcite.turnbattle.CharacterCreationScreen;
import com.pixelcite.turnbattle.ClassSelectScreen;
import com.pixelcite.turnbattle.DialogueScreen;
import com.pixelcite.turnbattle.MagicantScreen;
import com.pixelcite.turnbattle.PartyScreen;
import com.pixelcite.turnbattle.ProximityChatRenderer;
import com.pixelcite.turnbattle.SkillCodexScreen;
import com.pixelcite.turnbattle.StoryDialogueScreen;
import com.pixelcite.turnbattle.TextboxScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_7417;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 7-17: the translated mod's screens, with the mixins applied by the host's agent. */
class ScreensTest {
	/**
	 * JA is what EN is expected to become, with no spaces, so the wrapped lines must drop the
	 * spaces at the word breaks to join back into JA.
	 */
	static final String EN = "Rest here, traveler. The night is long, and the road is longer.";
	static final String JA = "旅人よ、ここでやすめ。夜は長く、道はもっと長い。";
	/**
	 * This is the same renderer measure that TextLayout.px uses, so widths here match the ones the
	 * screens wrap by.
	 */
	static final ToIntFunction<String> PX = class_310.method_1551().field_1772::method_1727;

	/** What the screens draw, as "y text". */
	private final List<String> drawn = new ArrayList<>();
	/**
	 * Records draw calls instead of rendering them.
	 */
	private final class_332 ctx = new class_332() {
		@Override
		public void method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
			// The text is stored through its toString, so any translation made when the literal
			// was built shows up here.
			drawn.add(y + " " + text);
		}
	};

	@BeforeAll
	static void load() {
		Translator.initStandalone();
	}

	/** The lines hold JA, split into more than one line, none wider than max. */
	static void assertWrapped(List<String> lines, ToIntFunction<String> width, int max) {
		assertEquals(JA, String.join("", lines));
		// More than one line proves that wrapping happened, rather than the whole text fitting on
		// one line.
		assertTrue(lines.size() > 1, lines.toString());
		lines.forEach(l -> assertTrue(width.applyAsInt(l) <= max, l));
	}

	/** The drawn lines from the index on: step pixels apart from y, and their text. */
	private List<String> drawnText(int from, int y, int step) {
		List<String> text = new ArrayList<>();
		for (int i = from; i < drawn.size(); i++) {
			// A limit of 2 splits only at the first space, so spaces inside the drawn text
			// survive.
			String[] d = drawn.get(i).split(" ", 2);
			// Each line must sit step pixels below the one before; from index 1 with y 20 and step
			// 12, the draw at index 3 is expected at 44.
			assertEquals(y + (i - from) * step, Integer.parseInt(d[0]), drawn.toString());
			text.add(d[1]);
		}
		return text;
	}

	@Test
	void standaloneLoadsTheBundledDictionary() {
		assertEquals("こんにちは", Translator.t("Hello"));
	}

	@Test
	void battleScreenTranslatesMessagesAndLogAndWrapsByPixels() {
		BattleScreen s = new BattleScreen();
		s.pushMessage("Hello");
		s.enqueueLog("The battle begins!");
		s.flushLog();
		// Messages and log entries are stored already translated, with ! turned full-width.
		assertEquals(List.of("こんにちは"), s.messages);
		assertEquals(List.of("戦闘開始！"), s.log);
		s.drawPassiveTooltipIfHovered(ctx, EN, 0, 0);
		assertWrapped(drawnText(0, 0, 10), PX, 120);
		// wrapText must append after existing entries, so "kept" has to stay first.
		List<String> out = new ArrayList<>(List.of("kept"));
		s.wrapText(EN, 60, out);
		assertEquals("kept", out.remove(0));
		assertWrapped(out, PX, 60);
		assertWrapped(s.wrapDesc(EN, 60), PX, 60);
	}

	@Test
	void characterCreationTranslatesPromptAndWrapsByPixels() {
		CharacterCreationScreen s = new CharacterCreationScreen("Choose your name");
		assertEquals("名前を決めてください", s.prompt());
		assertWrapped(s.wrap(EN, 60), PX, 60);
	}

	@Test
	void classSelectWrapsByCharacterCount() {
		// Twice the length, kept within 10, allows at most five characters per line.
		assertWrapped(ClassSelectScreen.wrap(EN, 10), l -> 2 * l.length(), 10);
	}

	@Test
	void dialogueBoxTranslatesSpeakerAndDrawsLines12Apart() {
		// The speaker is drawn at y 8 and the body from y 20, with lines expected 12 pixels apart.
		new DialogueScreen().renderDialogueBox(ctx, "Slime", EN);
		assertEquals("8 スライム", drawn.get(0));
		assertWrapped(drawnText(1, 20, 12), PX, 120);
	}

	@Test
	void magicantTranslatesEveryLineOnFirstRender() {
		new MagicantScreen().renderLine(ctx, 0);
		assertArrayEquals(new String[] { "こんにちは", "戦闘開始！" }, MagicantScreen.LINES);
	}

	@Test
	void literalTextIsTranslatedAndOtherContentPasses() {
		// Literal text is translated as it is built through method_43470.
		assertEquals("こんにちは", class_2561.method_43470("Hello").toString());
		class_7417 other = new class_7417() {
			@Override
			public String toString() {
				return "Hello";
			}
		};
		// Content that is not a literal passes through untouched, even when its toString matches a
		// dictionary entry.
		assertEquals("Hello", class_5250.of(other).toString());
	}

	@Test
	void partyStatsTabSplitsTranslatedWordsAndWrapsByPixels() {
		new PartyScreen().renderStatsSubTab(ctx, EN, 0, 0);
		assertWrapped(drawnText(0, 0, 10), PX, 120);
		assertWrapped(PartyScreen.wrapText(EN, 60), PX, 60);
	}

	@Test
	void proximityChatWrapsWithTheGivenRendererAndKeepsNewlines() {
		// At 12 pixels a character and a 30-pixel limit, at most two characters fit on a line: こん,
		// にち, は.
		class_327 wide = new class_327() {
			@Override
			public int method_1727(String s) {
				return 12 * s.length();
			}
		};
		assertEquals(List.of("こん", "にち", "は"), ProximityChatRenderer.wrapLines(wide, "Hello", 30));
		// Unlike Wrap.px called with keepNewlines false, this keeps the blank line between a and
		// b.
		assertEquals(List.of("a", "", "b"), ProximityChatRenderer.wrapLines(wide, "a\n\nb", 30));
	}

	@Test
	void skillCodexWrapsByCharacterCount() {
		assertWrapped(SkillCodexScreen.wrapText(EN, 10), l -> 2 * l.length(), 10);
	}

	@Test
	void storyDialogueTranslatesBeatAndDrawsLines11Apart() {
		// The beat splits on | into speaker, text and one choice.
		StoryDialogueScreen s = new StoryDialogueScreen("Slime|" + EN + "|Yes");
		s.parseBeat(0);
		s.render(ctx);
		assertEquals("8 スライム", drawn.get(0));
		// The choice is drawn last at y 80; removing it first leaves only the body lines for
		// drawnText.
		assertEquals("80 > はい", drawn.remove(drawn.size() - 1));
		assertWrapped(drawnText(1, 20, 11), PX, 120);
	}

	@Test
	void textboxTranslatesPagesShowsAllOfThemAndSplitsTranslatedWords() {
		// The visible length is counted from the two-letter page "Hi".
		TextboxScreen s = new TextboxScreen(new String[] { "Hi" }, false);
		s.render(ctx);
		// The whole translation must show, so that count must not cut off the longer Japanese
		// page.
		assertEquals(List.of("8 やあ、こんにちは"), drawn);
		drawn.clear();
		s.drawWrapped(ctx, EN, 0, 0, 60);
		assertWrapped(drawnText(0, 0, 10), PX, 60);
	}
}
