/*
 * Works on TextboxScreen's own state through shadows: the page array built by the constructor is
 * changed in place, and visibleLen is set again from it.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.TextboxScreen;

import jp.valrenor.soulboundja.Translator;
import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Translates each page at construction and recomputes visibleLen from the
 * translated first page; word splitting in drawWrapped goes through Wrap.splitWords.
 */
@Mixin(value = TextboxScreen.class, remap = false)
public abstract class TextboxScreenMixin {

    @Shadow @Final private String[] pages;
    @Shadow private int visibleLen;
    /**
     * The stub body never runs; Mixin links calls to the target's own countVisible.
     */
    @Shadow private static int countVisible(String p) { throw new AssertionError(); }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void soulboundja$init(String[] p, boolean sound, CallbackInfo ci) {
        // Returns early on null or no pages, since pages[0] is read below.
        if (pages == null || pages.length == 0) return;
        for (int i = 0; i < pages.length; i++) pages[i] = Translator.t(pages[i]);
        // The constructor counted the untranslated first page, so the count is redone on the
        // translated one.
        visibleLen = countVisible(pages[0]);
    }

    @Redirect(method = "drawWrapped",
              at = @At(value = "INVOKE",
                       target = "Ljava/lang/String;split(Ljava/lang/String;I)[Ljava/lang/String;"))
    private String[] soulboundja$split(String text, String regex, int limit) {
        // The limit is kept; separators other than a single space use the normal split.
        return " ".equals(regex) ? Wrap.splitWords(text, limit) : text.split(regex, limit);
    }
}
