package com.pixelcite.turnbattle;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Stand-in for the translated mod's Magicant screen: fixed lines, drawn one at a time. */
public class MagicantScreen {
	public static final String[] LINES = { "Hello", "The battle begins!" };

	public void renderLine(class_332 ctx, int i) {
		ctx.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(LINES[i]), 8, 8 + i * 12, 0xFFFFFF);
	}
}
