package net.minecraft;

/** Stand-in for Minecraft's draw context (intermediary class_332): prints what it draws and where. */
public class class_332 {
	/**
	 * Ignores renderer and colour; Minecraft draws the text.
	 */
	public void method_27535(class_327 tr, class_2561 text, int x, int y, int color) {
		System.out.println("(" + x + "," + y + ") " + text);
	}
}
