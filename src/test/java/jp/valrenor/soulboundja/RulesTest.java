/*
 * Checks how Translator.t maps English to Japanese and how Wrap breaks lines, using the bundled
 * dictionary that Translator.initStandalone loads once before any test. The areas covered are
 * exact and case-folded lookups, kept edges and full-width punctuation, templates with arguments,
 * kept English names, and line breaking by pixel width or character count. Each test calls the
 * static entry points directly, so the @BeforeAll load is the only shared state. A string the
 * dictionary lacks must come back as the very same instance, not a copy.
 */
package jp.valrenor.soulboundja;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_327;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 6, then the rules of Translator and Wrap that the screens rest on. */
class RulesTest {
	/**
	 * Only the Wrap.px overload that takes a renderer uses this; the other wrapping tests rely on
	 * overloads that measure without one.
	 */
	private static final class_327 TR = class_310.method_1551().field_1772;

	@BeforeAll
	static void load() {
		Translator.initStandalone();
	}

	@Test
	void translatesAString() {
		assertEquals("こんにちは", Translator.t("Hello"));
		String unknown = "Nothing like this";
		assertSame(unknown, Translator.t(unknown));
	}

	@Test
	void wrapsJapaneseLinesByPixelWidth() {
		// The expected split puts six characters on the first line at 36 pixels, so a seventh
		// would pass the limit.
		assertEquals(List.of("旅人よ、ここ", "でやすめ。"), Wrap.px("旅人よ、ここでやすめ。", 36));
	}

	@Test
	void exactCaseFoldedAndExcludedAbbreviations() {
		// HELLO is found by folding case, but def stays as typed while DEF translates, so
		// abbreviations match only in their own case.
		assertEquals("こんにちは", Translator.t("HELLO"));
		assertEquals("防御", Translator.t("DEF"));
		assertEquals("def", Translator.t("def"));
		assertEquals("炎", Translator.t("Fire"));
		assertEquals("氷", Translator.t("Ice"));
	}

	@Test
	void edgesAreKeptAndPunctuationTurnsFullWidth() {
		// Leading markers such as "* " and colour codes such as §e are kept, and a closing ? or .
		// becomes full-width; without a closing mark, none is added.
		assertEquals("戦闘開始？", Translator.t("The battle begins?"));
		assertEquals("* 戦闘開始。", Translator.t("* The battle begins."));
		assertEquals("§e戦闘開始", Translator.t("§eThe battle begins"));
	}

	@Test
	void templatesReorderRetranslateArgumentsAndDropPlurals() {
		// The template reorders its parts: Potion is translated again as an argument, while
		// Monster Soul, which has no entry, goes in unchanged.
		assertEquals("スライムはAnnにポーションを渡した。", Translator.t("Slime gave Potion to Ann."));
		assertEquals("スライムはAnnにMonster Soulを渡した。", Translator.t("Slime gave Monster Soul to Ann."));
		// The number moves from the front of the sentence to the end.
		assertEquals("HPが25回復した", Translator.t("25 HP recovered"));
		assertEquals("スライムがこちらを見ている", Translator.t("Slime is watching you"));
		// The plural potions is matched to the singular entry and the count moves to the end.
		assertEquals("ポーションは残り3個", Translator.t("You have 3 potions left"));
		// With a subject the dictionary lacks, the whole line stays in English rather than being
		// half translated.
		assertEquals("Big Blue Thing is watching you", Translator.t("Big Blue Thing is watching you"));
	}

	@Test
	void keptEnglishNameplatesAndSoulsStayAsTheyAre() {
		// Names, level plates and SOUL phrases are all expected back unchanged, including
		// bracketed tags and a following verb.
		assertEquals("Determination", Translator.t("Determination"));
		assertEquals("Lv.3 Slime", Translator.t("Lv.3 Slime"));
		assertEquals("[FIRE BOSS] Lv.9 Slime", Translator.t("[FIRE BOSS] Lv.9 Slime"));
		assertEquals("Ann's SOUL", Translator.t("Ann's SOUL"));
		assertEquals("Ann's SOUL shines", Translator.t("Ann's SOUL shines"));
	}

	@Test
	void lineStartCharactersStayWithTheCharacterBefore() {
		// The comma may not open a line, so よ moves down with it and the first line ends two
		// characters early; 。 likewise stays with め.
		List<String> lines = Wrap.chars("旅人よ、ここでやすめ。", 6);
		assertEquals(List.of("旅人", "よ、こ", "こでや", "すめ。"), lines);
	}

	@Test
	void colourCodesWeighNothingAndAreNeverSplit() {
		// A half-width character counts 1 and a full-width one 2, so ab日 fills 4 and 本 goes on the
		// next line; at 2, each kanji gets its own line and §r stays with the last.
		assertEquals(List.of("§aab日", "本"), Wrap.chars("§aab日本", 4));
		assertEquals(List.of("§a日", "本", "語§r"), Wrap.chars("§a日本語§r", 2));
	}

	@Test
	void blankLinesStayOnlyWithKeepNewlines() {
		assertEquals(List.of("a", "", "b"), Wrap.px(TR, "a\n\nb", 100, true));
		// Without keepNewlines the newlines are dropped and the three parts flow into one line.
		assertEquals(1, Wrap.px(TR, "a\n\nb", 100, false).size());
	}

	@Test
	void splitWordsMarksTranslatedTokensAndTranslatorRemovesTheMarks() {
		// Each translated character except the last carries Wrap.JOIN, and Translator.t removes
		// both the marks and the spaces that join them.
		String[] words = Wrap.splitWords("Hello", 0);
		assertArrayEquals(new String[] { "こ" + Wrap.JOIN, "ん" + Wrap.JOIN, "に" + Wrap.JOIN, "ち" + Wrap.JOIN, "は" }, words);
		assertEquals("こんにちは", Translator.t(String.join(" ", words)));
		// A limit of 2 stops splitting after the first word, so the rest stays in the last piece,
		// as with String.split.
		assertArrayEquals(new String[] { "a", "b c" }, Wrap.splitWords("a b c", 2));
	}
}
