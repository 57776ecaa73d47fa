package com.pixelcite.turnbattle;

import java.util.List;

/** Stand-in for the translated mod's class select screen: wrapping by character count. */
public class ClassSelectScreen {
	public static List<String> wrap(String text, int maxChars) {
		return TextLayout.wrap(text.split(" "), String::length, maxChars);
	}
}
