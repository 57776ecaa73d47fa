package com.pixelcite.turnbattle;

import java.util.List;

/** Stand-in for the translated mod's skill codex: wrapping by character count. */
public class SkillCodexScreen {
	public static List<String> wrapText(String text, int maxChars) {
		return TextLayout.wrap(text.split(" "), String::length, maxChars);
	}
}
