/*
 * Patches CharacterCreationScreen: the prompt's result is rewritten after it is computed, and wrap
 * is answered from Wrap.px before its own body runs.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.CharacterCreationScreen;

import java.util.ArrayList;
import java.util.List;

import jp.valrenor.soulboundja.Translator;
import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Translates the prompt and replaces wrap() with the pixel-width wrapper.
 */
@Mixin(value = CharacterCreationScreen.class, remap = false)
public abstract class CharacterCreationScreenMixin {

    @Inject(method = "prompt", at = @At("RETURN"), cancellable = true)
    private void soulboundja$prompt(CallbackInfoReturnable<String> cir) {
        // Injecting at RETURN lets the original build the prompt first, so only its final value is
        // translated.
        cir.setReturnValue(Translator.t(cir.getReturnValue()));
    }

    @Inject(method = "wrap", at = @At("HEAD"), cancellable = true)
    private void soulboundja$wrap(String text, int maxW, CallbackInfoReturnable<List<String>> cir) {
        // The original wrap never runs; the caller receives a new ArrayList of Wrap.px's lines.
        cir.setReturnValue(new ArrayList<>(Wrap.px(text, maxW)));
    }
}
