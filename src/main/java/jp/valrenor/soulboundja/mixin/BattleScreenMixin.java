/*
 * Hooks BattleScreen so battle-log text is passed through Translator.t on the way in and out, and
 * word splitting and wrapping go through Wrap instead of the screen's own code.
 */
package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.BattleScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.valrenor.soulboundja.Translator;
import jp.valrenor.soulboundja.Wrap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BattleScreen.class, remap = false)
public abstract class BattleScreenMixin {

    /**
     * Replaces the argument before the body runs, so the whole method sees the translated message.
     */
    @ModifyVariable(method = "pushMessage", at = @At("HEAD"), argsOnly = true)
    private String soulboundja$push(String msg) { return Translator.t(msg); }

    @ModifyArg(method = "enqueueLog",
               at = @At(value = "INVOKE", target = "Ljava/util/ArrayDeque;add(Ljava/lang/Object;)Z"))
    private Object soulboundja$enqueue(Object line) {
        // Non-String entries reach the deque unchanged.
        return (line instanceof String s) ? Translator.t(s) : line;
    }

    @ModifyArg(method = "flushLog",
               at = @At(value = "INVOKE", target = "Ljava/util/List;addAll(Ljava/util/Collection;)Z", ordinal = 0))
    private Collection<?> soulboundja$flush(Collection<?> lines) {
        // Builds a new list rather than editing the passed one. Order is kept, and only the first
        // addAll call in flushLog (ordinal 0) is affected.
        List<Object> out = new ArrayList<>(lines.size());
        for (Object o : lines) out.add((o instanceof String s) ? Translator.t(s) : o);
        return out;
    }

    // Word splitting of the passive tooltip text goes through Wrap.splitWords.
    @Redirect(method = "drawPassiveTooltipIfHovered",
        at = @At(value = "INVOKE",
                 target = "Ljava/lang/String;split(Ljava/lang/String;)[Ljava/lang/String;"))
    private String[] soulboundja$passiveSplit(String text, String regex) {
        // split(regex) behaves like split(regex, 0), so 0 keeps that limit; separators other than
        // a single space still use the normal split.
        return " ".equals(regex) ? Wrap.splitWords(text, 0) : text.split(regex);
    }

    // Replace the battle-log wrapper with the pixel-width wrapper.
    @Inject(method = "wrapText", at = @At("HEAD"), cancellable = true)
    private void soulboundja$wrapText(String text, int maxWidth, List<String> out, CallbackInfo ci) {
        // The original appends to out itself, so cancelling it keeps the lines from being added
        // twice.
        out.addAll(Wrap.px(text, maxWidth));
        ci.cancel();
    }

    // Description wrapping also uses the pixel-width wrapper.
    @Inject(method = "wrapDesc", at = @At("HEAD"), cancellable = true)
    private void soulboundja$wrapDesc(String desc, int maxW,
            CallbackInfoReturnable<List<String>> cir) {
        // Setting the return value on the cancellable callback skips the original wrapDesc.
        cir.setReturnValue(new ArrayList<>(Wrap.px(desc, maxW)));
    }
}
