package com.pixelcite.turnbattle;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_332;

/** Stand-in for the translated mod's story dialogue: beats "SPEAKER|TEXT|CHOICE|...", parsed and drawn. */
public class StoryDialogueScreen {
	private final String[] beats;
	private String currentSpeaker;
	private String currentText;
	private String[] choiceOptions;

	public StoryDialogueScreen(String... beats) {
		this.beats = beats;
	}

	public void parseBeat(int idx) {
		String[] parts = beats[idx].split("\\|");
		currentSpeaker = parts[0];
		currentText = parts.length > 1 ? parts[1] : "";
		choiceOptions = parts.length > 2 ? Arrays.copyOfRange(parts, 2, parts.length) : null;
	}

	public void render(class_332 ctx) {
		TextLayout.draw(ctx, List.of(currentSpeaker), 8, 8, 0);
		drawWrapped(ctx, currentText, 8, 20, 120, 0xFFFFFF);
		for (int i = 0; choiceOptions != null && i < choiceOptions.length; i++) {
			TextLayout.draw(ctx, List.of("> " + choiceOptions[i]), 8, 80 + i * 10, 0);
		}
	}

	private void drawWrapped(class_332 ctx, String text, int x, int y, int maxW, int color) {
		TextLayout.draw(ctx, TextLayout.px(text.split(" "), maxW), x, y, 10);
	}
}
