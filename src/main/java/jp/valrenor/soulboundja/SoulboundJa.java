/*
 * Loads the translation config and dictionary at mod start, then runs a Mixin audit only when the
 * soulboundja.audit system property is true.
 */
package jp.valrenor.soulboundja;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * エントリ。起動時に辞書を読み込む。
 */
public class SoulboundJa implements ModInitializer {
	@Override
	public void onInitialize() {
		Translator.init();

		// 動作確認用フック。有効化は -Dsoulboundja.audit。
		if (Boolean.getBoolean("soulboundja.audit")) {
			MixinEnvironment.getCurrentEnvironment().audit();
			Translator.LOG.info("soulbound_ja: mixin audit finished");
		}
	}
}
