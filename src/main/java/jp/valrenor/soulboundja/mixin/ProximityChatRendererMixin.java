/*
 * Makes ProximityChatRenderer.wrapLines return Wrap.px output computed with the caller's text
 * renderer.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.ProximityChatRenderer;

import java.util.ArrayList;
import java.util.List;

import jp.valrenor.soulboundja.Wrap;

import net.minecraft.class_327;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Proximity-chat panel: wrap lines by pixel width with the given text renderer. */
@Mixin(ProximityChatRenderer.class)
public abstract class ProximityChatRendererMixin {

    @Inject(method = "wrapLines", at = @At("HEAD"), cancellable = true)
    private static void soulboundja$wrap(class_327 tr, String text, int maxW,
                                         CallbackInfoReturnable<List<String>> cir) {
        // The dialogue screens fetch the renderer from class_310 and pass false; this one passes
        // the given renderer and true instead. The original wrapLines is skipped.
        cir.setReturnValue(new ArrayList<>(Wrap.px(tr, text, maxW, true)));
    }
}
