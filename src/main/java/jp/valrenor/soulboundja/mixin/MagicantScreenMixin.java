/*
 * Translates MagicantScreen's static LINES array the first time renderLine runs, then leaves it
 * alone.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.MagicantScreen;

import jp.valrenor.soulboundja.Translator;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MagicantScreen.class, remap = false)
public abstract class MagicantScreenMixin {

    @Shadow @Final static String[] LINES;

    /**
     * Static, so the flag is shared by every screen instance and the array is translated once for
     * the class.
     */
    @Unique private static boolean soulboundja$done = false;

    // LINES is a static array; translate it in place once.
    @Inject(method = "renderLine", at = @At("HEAD"))
    private void soulboundja$lines(CallbackInfo ci) {
        // The flag is set before the loop. Without it, each renderLine call would translate the
        // already-translated entries again.
        if (soulboundja$done) return; soulboundja$done = true;
        for (int i = 0; i < LINES.length; i++) LINES[i] = Translator.t(LINES[i]);
    }
}
