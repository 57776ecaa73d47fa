package com.pixelcite.turnbattle;

import java.util.List;

import net.minecraft.class_332;

/** Stand-in for the translated mod's party screen: the stats tab and its wrapping. */
public class PartyScreen {
	public void renderStatsSubTab(class_332 ctx, String stats, int x, int y) {
		TextLayout.draw(ctx, TextLayout.px(stats.split(" ", -1), 120), x, y, 10);
	}

	public static List<String> wrapText(String text, int maxW) {
		return TextLayout.px(text.split(" "), maxW);
	}
}
