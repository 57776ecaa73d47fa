package com.pixelcite.turnbattle;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Stand-in for the translated mod's dialogue box: the speaker, then the text wrapped below it. */
public class DialogueScreen {
	public void renderDialogueBox(class_332 ctx, String speaker, String text) {
		ctx.method_27535(class_310.method_1551().field_1772, class_2561.method_43470(speaker), 8, 8, 0xFFFF55);
		drawWrapped(ctx, text, 8, 20, 120, 0xFFFFFF);
	}

	private void drawWrapped(class_332 ctx, String text, int x, int y, int maxW, int color) {
		TextLayout.draw(ctx, TextLayout.px(text.split(" "), maxW), x, y, 10);
	}
}
