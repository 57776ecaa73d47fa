package jp.valrenor.soulboundja.mixin;

import com.pixelcite.turnbattle.StoryDialogueScreen;

import java.util.List;

import jp.valrenor.soulboundja.Translator;
import jp.valrenor.soulboundja.Wrap;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StoryDialogueScreen.class)
public abstract class StoryDialogueScreenMixin {

    /**
     * These shadows let the handlers below read and overwrite the screen's own fields.
     */
    @Shadow(remap = false) private String currentSpeaker;
    @Shadow(remap = false) private String currentText;
    @Shadow(remap = false) private String[] choiceOptions;

    /**
     * TAIL runs after parseBeat has filled the fields, so the translated values replace what it
     * just stored; idx is not used.
     */
    @Inject(method = "parseBeat", at = @At("TAIL"), remap = false)
    private void soulboundja$parse(int idx, CallbackInfo ci) {
        currentSpeaker = Translator.t(currentSpeaker);
        currentText = Translator.t(currentText);
        // choiceOptions may be null, so it is checked first; its entries are replaced in place
        // within the same array.
        if (choiceOptions != null)
            for (int i = 0; i < choiceOptions.length; i++) choiceOptions[i] = Translator.t(choiceOptions[i]);
    }

    // Replace the original wrapped drawing with pixel-width wrapping.
    @Inject(method = "drawWrapped", at = @At("HEAD"), cancellable = true)
    private void soulboundja$drawWrapped(class_332 ctx, String text, int x, int y,
                                         int maxW, int color, CallbackInfo ci) {
        // As in the dialogue box, the original is cancelled first, and empty text draws nothing.
        ci.cancel();
        if (text.isEmpty()) return;
        class_327 tr = class_310.method_1551().field_1772;
        List<String> lines = Wrap.px(tr, text, maxW, false);
        for (int i = 0; i < lines.size(); i++) {
            // Lines are 11 apart, so index 2 lands at y + 22.
            ctx.method_27535(tr, class_2561.method_43470(lines.get(i)), x, y + i * 11, color);
        }
    }
}
