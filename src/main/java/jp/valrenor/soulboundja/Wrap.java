/*
 * Wraps display text into lines after translating it with Translator.t. tokens splits text into
 * CJK single characters (keeping following no-line-start marks) and space-ended Latin runs, and
 * wrap greedily packs these by a width function. splitWords marks each token that continues the
 * same word with JOIN, and Translator.t removes those marks through unjoin before it looks the
 * text up.
 */
package jp.valrenor.soulboundja;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.class_310;
import net.minecraft.class_327;

/**
 * 日本語訳に合わせた折返し。CJK 文字は1文字ずつのトークンに分け、
 * 行頭禁則文字は直前の文字にくっつける。
 */
public final class Wrap {

	/**
	 * A CJK token absorbs any run of these characters, so a line never breaks just before them.
	 */
	private static final String NO_LINE_START = "、。，．・：；？！ー」』）】〉》ぁぃぅぇぉっゃゅょァィゥェォッャュョ…!?,.)";

	public static final char JOIN = '\uE000';

	private Wrap() {}

	public static String[] splitWords(String text, int limit) {
		String src = Translator.t(text);
		// 訳が変わった時だけ訳文をトークンに分け、同じ語の続きのトークンには JOIN を付ける
		if (src != text && !src.equals(text)) {
			List<String> out = new ArrayList<>();
			for (String word : src.split(" ", -1)) {
				List<String> toks = tokens(word);
				// An empty word, as from doubled spaces, has no tokens but is kept so the word
				// count is preserved.
				if (toks.isEmpty()) {
					out.add(word);
					continue;
				}
				for (int i = 0; i < toks.size(); i++) {
					String tok = toks.get(i);
					out.add(i < toks.size() - 1 ? tok + JOIN : tok);
				}
			}
			return out.toArray(new String[0]);
		}
		// Only this untranslated path honours limit.
		return text.split(" ", limit);
	}

	/** JOIN と、その直後の空白1つを取り除く */
	public static String unjoin(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == JOIN) {
				if (i + 1 < s.length() && s.charAt(i + 1) == ' ') {
					i++;
				}
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	private static boolean cjk(char c) {
		return c >= '\u3000' && c <= '\u9FFF' || c >= '\uFF00' && c <= '\uFFEF';
	}

	/** 折返し単位に分ける。CJK 文字は1文字ずつ（続く行頭禁則文字を含める）、それ以外は空白まで */
	private static List<String> tokens(String s) {
		List<String> out = new ArrayList<>();
		StringBuilder cur = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A § code stays with the character after it, so colour codes are never split from
			// their text.
			if (c == '§' && i + 1 < s.length()) {
				cur.append(c).append(s.charAt(++i));
			} else if (cjk(c)) {
				// 装飾コードだけなら次の文字にくっつける
				if (cur.length() > 0 && !onlyCodes(cur)) {
					out.add(cur.toString());
					cur.setLength(0);
				}
				cur.append(c);
				while (i + 1 < s.length() && NO_LINE_START
						.indexOf(s.charAt(i + 1)) >= 0) {
					cur.append(s.charAt(++i));
				}
				out.add(cur.toString());
				cur.setLength(0);
			} else if (c == ' ') {
				cur.append(c);
				out.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		if (cur.length() > 0) {
			out.add(cur.toString());
		}
		return out;
	}

	private static boolean onlyCodes(CharSequence s) {
		for (int i = 0; i < s.length(); i += 2) {
			if (s.charAt(i) != '§') {
				return false;
			}
		}
		return true;
	}

	/** トークンを貪欲に詰めて、width で測った幅が max を超えたら改行する */
	private static List<String> wrap(String text, int max, ToIntFunction<String> width, boolean keepNewlines) {
		List<String> lines = new ArrayList<>();
		if (text == null || text.isEmpty()) {
			return lines;
		}
		String src = Translator.t(text); // 翻訳してから折る
		for (String seg : keepNewlines ? src.split("\n", -1) : new String[] { src }) {
			StringBuilder cur = new StringBuilder();
			for (String tok : tokens(seg)) {
				String test = cur + tok;
				// 末尾のスペースは幅に数えない
				if (cur.length() > 0 && width.applyAsInt(test.stripTrailing()) > max) {
					lines.add(cur.toString().stripTrailing());
					cur.setLength(0);
					cur.append(tok.stripLeading()); // 行頭のスペースは消す
				} else {
					cur.append(tok);
				}
			}
			String last = cur.toString().stripTrailing();
			// Empty segments survive as blank lines only when explicit newlines are kept.
			if (!last.isEmpty() || keepNewlines) {
				lines.add(last);
			}
		}
		return lines;
	}

	/** 最大幅は画素 */
	public static List<String> px(String text, int maxW) {
		class_327 tr = class_310.method_1551().field_1772;
		return wrap(text, maxW, tr::method_1727, false);
	}

	/** 描画幅つきの折返し */
	public static List<String> px(class_327 tr, String text, int maxW, boolean keepNewlines) {
		return wrap(text, maxW, tr::method_1727, keepNewlines);
	}

	/** 最大幅は文字数換算（CJK=2 半角=1） */
	public static List<String> chars(String text, int maxChars) {
		return wrap(text, maxChars, Wrap::weight, false);
	}

	private static int weight(String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Codes add no width: "§a漢x" weighs 3.
			if (c == '§') {
				i++;
				continue;
			}
			w += cjk(c) ? 2 : 1;
		}
		return w;
	}
}
