package com.pixelcite.turnbattle;

import java.util.List;

/** Stand-in for the translated mod's character creation screen: its prompt and its wrapping. */
public class CharacterCreationScreen {
	private final String prompt;

	public CharacterCreationScreen(String prompt) {
		this.prompt = prompt;
	}

	public String prompt() {
		return prompt;
	}

	public List<String> wrap(String text, int maxW) {
		return TextLayout.px(text.split(" "), maxW);
	}
}
