package jp.valrenor.soulboundja.mixin;

import jp.valrenor.soulboundja.Translator;

import net.minecraft.class_5250;
import net.minecraft.class_7417;
import net.minecraft.class_8828;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Translates literal content as the mutable text is built via of(); any other
// content passes through untouched.
@Mixin(class_5250.class)
public abstract class MutableTextMixin {

    @ModifyVariable(method = "of", at = @At("HEAD"), argsOnly = true)
    private static class_7417 soulboundja$translate(class_7417 content) {
        // Only literal content is touched; all other content types are returned as they are.
        if (content instanceof class_8828.class_2585 lit) {
            String t = Translator.t(lit.comp_737());
            // Reference comparison on purpose: a new literal is built only when Translator.t
            // returned a different object, avoiding an allocation when nothing changed.
            if (t != lit.comp_737()) return class_8828.method_54232(t);
        }
        return content;
    }
}
