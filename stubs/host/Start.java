package host;

import com.google.gson.JsonElement;
import com.pixelcite.turnbattle.BattleScreen;
import com.pixelcite.turnbattle.CharacterCreationScreen;
import com.pixelcite.turnbattle.ClassSelectScreen;
import com.pixelcite.turnbattle.DialogueScreen;
import com.pixelcite.turnbattle.MagicantScreen;
import com.pixelcite.turnbattle.PartyScreen;
import com.pixelcite.turnbattle.ProximityChatRenderer;
import com.pixelcite.turnbattle.SkillCodexScreen;
import com.pixelcite.turnbattle.StoryDialogueScreen;
import com.pixelcite.turnbattle.TextLayout;
import com.pixelcite.turnbattle.TextboxScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Stand-in host (Fabric Loader's part): the start. In the working directory as the game's run
 * folder it calls the {@code main} entrypoints of fabric.mod.json, then opens the translated
 * mod's screen named by the first argument with the rest as its text, and prints what it draws.
 */
public final class Start {
	private static final String SCREENS =
			"battle, creation, class, codex, party, chat, dialogue, story, textbox, magicant, text";

	private Start() {}

	public static void main(String[] args) throws Exception {
		// Only the main entrypoints run here; Fabric Loader on a client also runs the client
		// entrypoints after them.
		for (JsonElement e : Agent.modJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
		}
		String screen = args.length > 0 ? args[0] : "";
		String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
		String text = String.join(" ", rest);
		String afterFirst = String.join(" ", Arrays.copyOfRange(rest, Math.min(1, rest.length), rest.length));
		class_332 ctx = new class_332();
		switch (screen) {
			case "battle" -> {
				BattleScreen s = new BattleScreen();
				s.pushMessage(text);
				s.enqueueLog(text);
				s.flushLog();
				TextLayout.draw(ctx, s.messages, 8, 8, 10);
				TextLayout.draw(ctx, s.log, 8, 20, 10);
				s.drawPassiveTooltipIfHovered(ctx, text, 8, 40);
				List<String> out = new ArrayList<>();
				s.wrapText(text, 120, out);
				TextLayout.draw(ctx, out, 8, 100, 10);
				TextLayout.draw(ctx, s.wrapDesc(text, 120), 8, 160, 10);
			}
			case "creation" -> {
				CharacterCreationScreen s = new CharacterCreationScreen(text);
				TextLayout.draw(ctx, s.wrap(s.prompt(), 120), 8, 8, 10);
			}
			case "class" -> TextLayout.draw(ctx, ClassSelectScreen.wrap(text, 20), 8, 8, 10);
			case "codex" -> TextLayout.draw(ctx, SkillCodexScreen.wrapText(text, 20), 8, 8, 10);
			case "party" -> {
				new PartyScreen().renderStatsSubTab(ctx, text, 8, 8);
				TextLayout.draw(ctx, PartyScreen.wrapText(text, 120), 8, 60, 10);
			}
			case "chat" -> TextLayout.draw(ctx,
					ProximityChatRenderer.wrapLines(class_310.method_1551().field_1772, text, 120), 8, 8, 10);
			case "dialogue" -> new DialogueScreen().renderDialogueBox(ctx, rest.length > 0 ? rest[0] : "", afterFirst);
			case "story" -> {
				StoryDialogueScreen s = new StoryDialogueScreen(String.join("|", rest));
				s.parseBeat(0);
				s.render(ctx);
			}
			case "textbox" -> new TextboxScreen(rest.length > 0 ? rest : new String[] { "" }, false).render(ctx);
			case "magicant" -> {
				MagicantScreen s = new MagicantScreen();
				for (int i = 0; i < MagicantScreen.LINES.length; i++) {
					s.renderLine(ctx, i);
				}
			}
			case "text" -> TextLayout.draw(ctx, List.of(text), 8, 8, 0);
			default -> {
				System.err.println("unknown screen '" + screen + "'; screens: " + SCREENS);
				System.exit(2);
			}
		}
	}
}
