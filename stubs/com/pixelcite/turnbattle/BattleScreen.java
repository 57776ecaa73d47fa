package com.pixelcite.turnbattle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

/** Stand-in for the translated mod's battle screen: messages, the battle log, passive tooltip and wrapping. */
public class BattleScreen {
	public final List<String> messages = new ArrayList<>();
	public final List<String> log = new ArrayList<>();
	private final ArrayDeque<String> pending = new ArrayDeque<>();

	public void pushMessage(String msg) {
		messages.add(msg);
	}

	public void enqueueLog(String line) {
		pending.add(line);
	}

	public void flushLog() {
		log.addAll(pending);
		pending.clear();
	}

	public void drawPassiveTooltipIfHovered(class_332 ctx, String passive, int x, int y) {
		TextLayout.draw(ctx, TextLayout.px(passive.split(" "), 120), x, y, 10);
	}

	public void wrapText(String text, int maxWidth, List<String> out) {
		out.addAll(TextLayout.px(text.split(" "), maxWidth));
	}

	public List<String> wrapDesc(String desc, int maxW) {
		return TextLayout.px(desc.split(" "), maxW);
	}
}
