/*
 * Makes SkillCodexScreen.wrapText return Wrap.chars output for the same text and maxChars.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.SkillCodexScreen;

import java.util.ArrayList;
import java.util.List;

import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Codex text wrapper: replaces wrapText() with the character-count wrapper.
 */
@Mixin(value = SkillCodexScreen.class, remap = false)
public abstract class SkillCodexScreenMixin {

    @Inject(method = "wrapText", at = @At("HEAD"), cancellable = true)
    private static void soulboundja$wrap(String text, int maxChars, CallbackInfoReturnable<List<String>> cir) {
        // The handler is static to match the static target. The returned value ends the call
        // before the original body runs, and the lines come back in a new ArrayList.
        cir.setReturnValue(new ArrayList<>(Wrap.chars(text, maxChars)));
    }
}
