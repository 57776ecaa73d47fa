/*
 * Makes ClassSelectScreen.wrap return Wrap.chars output for the same text and limit instead of
 * running its own code.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.ClassSelectScreen;

import java.util.ArrayList;
import java.util.List;

import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClassSelectScreen.class, remap = false)
public abstract class ClassSelectScreenMixin {

    @Inject(method = "wrap", at = @At("HEAD"), cancellable = true)
    private static void soulboundja$wrap(String text, int maxChars, CallbackInfoReturnable<List<String>> cir) {
        // The handler is static because wrap is static. Setting the return value skips the
        // original body, and a new ArrayList is returned.
        cir.setReturnValue(new ArrayList<>(Wrap.chars(text, maxChars)));
    }
}
