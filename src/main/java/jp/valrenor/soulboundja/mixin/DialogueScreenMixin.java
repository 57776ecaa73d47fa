/*
 * Translates the speaker and text arguments of renderDialogueBox on entry, and takes over
 * drawWrapped so it draws Wrap.px lines itself at a fixed step of 12.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.DialogueScreen;

import java.util.List;

import jp.valrenor.soulboundja.Translator;
import jp.valrenor.soulboundja.Wrap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Dialogue box: translate speaker + text, wrap the line by pixel width. */
@Mixin(DialogueScreen.class)
public abstract class DialogueScreenMixin {

    /**
     * Ordinal 0 is the first String parameter; ordinal 1, below, is the second.
     */
    @ModifyVariable(method = "renderDialogueBox", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private String soulboundja$speaker(String s) { return Translator.t(s); }

    @ModifyVariable(method = "renderDialogueBox", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private String soulboundja$text(String s) { return Translator.t(s); }

    @Inject(method = "drawWrapped", at = @At("HEAD"), cancellable = true)
    private void soulboundja$drawWrapped(class_332 ctx, String text, int x, int y,
                                         int maxW, int color, CallbackInfo ci) {
        // Cancelled first so the original never draws, even when the text is empty.
        ci.cancel();
        if (text.isEmpty()) return;
        // Wrapping and drawing both use the text renderer taken from class_310.method_1551().
        class_327 tr = class_310.method_1551().field_1772;
        List<String> lines = Wrap.px(tr, text, maxW, false);
        for (int i = 0; i < lines.size(); i++) {
            // Each line is placed 12 below the previous one, so line index 2 is drawn at y + 24.
            ctx.method_27535(tr, class_2561.method_43470(lines.get(i)), x, y + i * 12, color);
        }
    }
}
