package net.minecraft;

/** Stand-in for Minecraft's text renderer (intermediary class_327): 6 px a character, 0 for a § code. */
public class class_327 {
	public int method_1727(String s) {
		// Minecraft measures each glyph's own font width instead.
		return 6 * s.replaceAll("§.", "").length();
	}
}
