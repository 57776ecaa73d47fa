package com.pixelcite.turnbattle;

import java.util.List;

import net.minecraft.class_327;

/** Stand-in for the translated mod's proximity chat panel: wrapping with the renderer handed in. */
public class ProximityChatRenderer {
	public static List<String> wrapLines(class_327 tr, String text, int maxW) {
		return TextLayout.wrap(text.split(" "), tr::method_1727, maxW);
	}
}
