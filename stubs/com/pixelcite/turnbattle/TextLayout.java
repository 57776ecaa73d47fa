package com.pixelcite.turnbattle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** Stand-in helper for the translated mod's screens: their naive word wrapping and their drawing. */
public final class TextLayout {
	private TextLayout() {}

	/** Joins the words with spaces and starts a new line where the next word would pass max. */
	public static List<String> wrap(String[] words, ToIntFunction<String> width, int max) {
		List<String> lines = new ArrayList<>();
		String cur = "";
		for (String w : words) {
			String next = cur.isEmpty() ? w : cur + " " + w;
			if (!cur.isEmpty() && width.applyAsInt(next) > max) {
				lines.add(cur);
				cur = w;
			} else {
				cur = next;
			}
		}
		if (!cur.isEmpty()) {
			lines.add(cur);
		}
		return lines;
	}

	/** The same, measured in pixels by the client's text renderer. */
	public static List<String> px(String[] words, int maxW) {
		return wrap(words, class_310.method_1551().field_1772::method_1727, maxW);
	}

	/** Draws each line as the game does, step pixels apart. */
	public static void draw(class_332 ctx, List<String> lines, int x, int y, int step) {
		class_327 tr = class_310.method_1551().field_1772;
		for (int i = 0; i < lines.size(); i++) {
			ctx.method_27535(tr, class_2561.method_43470(lines.get(i)), x, y + i * step, 0xFFFFFF);
		}
	}
}
