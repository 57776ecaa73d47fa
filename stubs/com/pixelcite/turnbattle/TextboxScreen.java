package com.pixelcite.turnbattle;

import net.minecraft.class_332;

/** Stand-in for the translated mod's textbox: pages typed out up to visibleLen characters. */
public class TextboxScreen {
	private final String[] pages;
	private int visibleLen;

	public TextboxScreen(String[] pages, boolean sound) {
		this.pages = pages;
		this.visibleLen = countVisible(pages[0]);
	}

	private static int countVisible(String p) {
		return p.replaceAll("§.", "").length();
	}

	public void render(class_332 ctx) {
		drawWrapped(ctx, pages[0].substring(0, Math.min(visibleLen, pages[0].length())), 8, 8, 120);
	}

	public void drawWrapped(class_332 ctx, String text, int x, int y, int maxW) {
		TextLayout.draw(ctx, TextLayout.px(text.split(" ", -1), maxW), x, y, 10);
	}
}
