/*
 * Patches PartyScreen at the two points where text is broken up, leaving the rest of the stats
 * rendering as it is.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.PartyScreen;

import java.util.ArrayList;
import java.util.List;

import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stats tab: word splitting goes through Wrap.splitWords, and wrapText() is
 * replaced with the pixel-width wrapper.
 */
@Mixin(value = PartyScreen.class, remap = false)
public abstract class PartyScreenMixin {

    @Redirect(method = "renderStatsSubTab",
              at = @At(value = "INVOKE",
                       target = "Ljava/lang/String;split(Ljava/lang/String;I)[Ljava/lang/String;"))
    private String[] soulboundja$split(String text, String regex, int limit) {
        // The limit is passed through unchanged, so Wrap.splitWords receives the same cap the
        // original call used; any other separator keeps String.split.
        return " ".equals(regex) ? Wrap.splitWords(text, limit) : text.split(regex, limit);
    }

    @Inject(method = "wrapText", at = @At("HEAD"), cancellable = true)
    private static void soulboundja$wrap(String text, int maxW, CallbackInfoReturnable<List<String>> cir) {
        // wrapText is static, hence the static handler. Setting the return value skips the
        // original body.
        cir.setReturnValue(new ArrayList<>(Wrap.px(text, maxW)));
    }
}
