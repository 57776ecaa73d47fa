package jp.valrenor.soulboundja;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 英語の表示文字列を日本語に置き換える。辞書は {@link #init} / {@link #initStandalone} で読み込む。
 *
 * <h2>テンプレート</h2>
 * 辞書は {@code {N}} か {@code %s}/{@code %1$s} のプレースホルダを含む英文をテンプレートとして
 * 受け付ける。固定部分（needle）で絞り込み、正規表現で文字列を分解し、日本語側の語順で
 * 組み立てる。英単語の引数は辞書で再解決する。
 */
public final class Translator {

	public static final Logger LOG = LoggerFactory.getLogger("soulbound_ja");

	/** 完全一致辞書（原文そのもの → 訳） */
	private static final Map<String, String> EXACT = new HashMap<>();
	/** 小文字化したキー → 訳（日本語を含む訳だけ）。大文字小文字だけ違う同文の救済に使う */
	private static final Map<String, String> FOLDED = new HashMap<>();
	/** 小文字化の救済から外すキー（略称等） */
	private static final Set<String> FOLD_EXCLUDED = Set.of(
			"off", "on", "def", "spd", "vit", "luck", "lck", "mag");

	/** 訳さずに英語のまま返す語（前後の空白を除き小文字で比較） */
	private static final Set<String> KEEP_ENGLISH = Set.of(
			"determination", "patience", "bravery", "integrity", "perseverance", "kindness", "justice",
			"traitless", "monster soul", "psi user", "lightner", "human", "soul mage",
			"lunar spirit", "monster");

	/** ネームプレート（"[X BOSS] Lv.N 名前"）。訳さずにそのまま返す */
	private static final Pattern NAMEPLATE = Pattern.compile(
			"^(?:\\[(.+?) BOSS\\] )?Lv\\.(\\d+) (.+)$");

	/** テンプレート: 固定部分で先に足切りしてから正規表現で一致 */
	private record Template(Pattern regex, String needle,
	                        List<Object> out, int specificity,
	                        boolean[] plural) {}

	/** 読み込み後に specificity（固定部分の英字数）の降順に並べる */
	private static final List<Template> TEMPLATES = new ArrayList<>();

	private static final Map<String, String> CACHE = new ConcurrentHashMap<>();
	/** 訳なしをキャッシュするための番兵。参照で比較する */
	private static final String MISS = new String("\u0000miss");
	private static final Set<String> MISSING = ConcurrentHashMap.newKeySet();
	private static volatile boolean loaded = false;
	private static boolean enabled = true;
	private static boolean dumpMissing = false;
	private static Path configDir;

	/** これを含む英文はテンプレート化しない */
	private static final List<String> BLOCKED_TEMPLATE_PARTS = List.of("'s SOUL");

	/** 連結形式（\u0001/\u0002 入り）のプレースホルダ */
	private static final Pattern CONCAT_PH = Pattern.compile("\u0001|\u0002|\\{(?:\\d+|[a-z_]+)\\}");
	/** 書式文字列形式のプレースホルダ */
	private static final Pattern FORMAT_PH = Pattern.compile(
			"%(?:\\d+\\$)?[-#+0,(]*\\d*(?:\\.\\d+)?[sdfxXc]|\\{(?:\\d+|[a-z_]+)\\}");

	/** 先頭の装飾コード・"* "・空白と末尾の句読点を剥がして中身を取り出す用 */
	private static final Pattern EDGE =
			Pattern.compile("^((?:§.)*(?:\\* )?\\s*)(.*?)(\\s*[:.!?]?\\s*)$", Pattern.DOTALL);
	/** 訳側の同じ剥がし（全角句読点も対象） */
	private static final Pattern JA_EDGE =
			Pattern.compile("^((?:§.)*(?:\\* )?\\s*)(.*?)(\\s*[:.!?。！？：]?\\s*)$", Pattern.DOTALL);

	private Translator() {}

	/**
	 * 設定と辞書を読み込む
	 */
	public static void init() {
		configDir = FabricLoader.getInstance().getConfigDir().resolve("soulbound_ja");
		try {
			Files.createDirectories(configDir);
			Path cfg = configDir.resolve("config.json");
			if (!Files.exists(cfg)) {
				Files.writeString(cfg, "{\n  \"enabled\": true,\n  \"dumpMissing\": false\n}\n");
			}
			JsonObject c = JsonParser
					.parseString(Files.readString(cfg)).getAsJsonObject();
			enabled = !c.has("enabled") || c.get("enabled").getAsBoolean();
			dumpMissing = c.has("dumpMissing") && c.get("dumpMissing").getAsBoolean();
		} catch (Exception e) {
			LOG.warn("config 読み込み失敗: {}", e.toString());
		}

		loadAll(configDir.resolve("extra.json"));
	}

	/** 設定ディレクトリを使わず、同梱辞書だけで初期化する */
	public static void initStandalone() {
		loadAll(null);
	}

	private static void loadAll(Path extra) {
		Map<String, String> all = new HashMap<>();
		try (InputStream in = Translator.class.getResourceAsStream("/assets/soulbound_ja/dict.json")) {
			if (in != null) {
				load(new InputStreamReader(in, StandardCharsets.UTF_8), all);
			}
		} catch (Exception e) {
			LOG.error("辞書読み込み失敗", e);
		}
		if (extra != null && Files.exists(extra)) {
			try (Reader r = Files.newBufferedReader(extra, StandardCharsets.UTF_8)) {
				load(r, all);
			} catch (Exception e) {
				LOG.warn("extra.json 読み込み失敗: {}", e.toString());
			}
		}
		for (var e : all.entrySet()) {
			register(e.getKey(), e.getValue());
		}
		// 日本語を含む訳を小文字キーでも引けるようにする（除外キーは対象外）
		for (var e : EXACT.entrySet()) {
			String k = e.getKey().toLowerCase(Locale.ROOT);
			if (!FOLD_EXCLUDED.contains(k) && hasNonAscii(e.getValue())) {
				FOLDED.putIfAbsent(k, e.getValue());
			}
		}
		// より具体的（固定部分の英字が多い）テンプレートを優先
		TEMPLATES.sort((x, y) -> y.specificity - x.specificity);
		loaded = true;
		LOG.info("Soulbound 日本語化: 完全一致 {} 件 / テンプレート {} 件 (enabled={})",
				EXACT.size(), TEMPLATES.size(), enabled);
		if (dumpMissing) {
			// ベストエフォートなので例外は無視する
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try {
					List<String> l = new ArrayList<>(MISSING);
					Collections.sort(l);
					Files.write(configDir.resolve("missing.txt"), l, StandardCharsets.UTF_8);
				} catch (Exception ignored) {
				}
			}));
		}
	}

	private static void load(Reader r, Map<String, String> into) {
		JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			String v = e.getValue().getAsString();
			if (!v.isEmpty()) {
				into.put(e.getKey(), v);
			}
		}
	}

	private static void register(String en, String ja) {
		// \u001F 区切りの複合エントリは、件数が揃えば部位ごとにも登録する
		if (en.indexOf('\u001F') >= 0 && ja.indexOf('\u001F') >= 0) {
			String[] enParts = en.split("\u001F", -1);
			String[] jaParts = ja.split("\u001F", -1);
			if (enParts.length == jaParts.length) {
				for (int i = 0; i < enParts.length; i++) {
					if (!enParts[i].isEmpty()) {
						register(enParts[i], jaParts[i]);
					}
				}
			}
		}
		// \u0001/\u0002 入りは連結形式、それ以外は書式文字列形式のプレースホルダとして扱う
		boolean concat = en.indexOf('\u0001') >= 0 || en.indexOf('\u0002') >= 0;
		Pattern ph = concat ? CONCAT_PH : FORMAT_PH;
		// 書式文字列の %% は両側とも % に畳んで登録する
		if (!concat && en.contains("%")) {
			en = en.replace("%%", "%");
			ja = ja.replace("%%", "%");
		}
		// プレースホルダの無いエントリは完全一致
		Matcher m = ph.matcher(en);
		if (!m.find()) {
			EXACT.putIfAbsent(en, ja);
			// 前後の装飾・句読点を外した形も完全一致で引ける用に
			String core = core(en);
			if (!core.equals(en) && !core.isEmpty()) {
				EXACT.putIfAbsent(core, jaCore(ja));
			}
			return;
		}

		// 除外語を含む英文はテンプレート化しない
		for (String b : BLOCKED_TEMPLATE_PARTS) {
			if (en.contains(b)) {
				return;
			}
		}

		// 英文から正規表現を生成: リテラルは quote、プレースホルダは (.+?) に
		StringBuilder re = new StringBuilder("^");
		List<String> literals = new ArrayList<>();
		List<Boolean> pl = new ArrayList<>(); // 直前が英字で直後が英字でない（複数形語尾の位置）か
		int last = 0;
		int n = 0;
		m.reset();
		while (m.find()) {
			pl.add(m.start() > 0 && Character.isLetter(en.charAt(m.start() - 1))
					&& (m.end() >= en.length() || !Character.isLetter(en.charAt(m.end()))));
			literals.add(en.substring(last, m.start()));
			re.append(Pattern.quote(en.substring(last, m.start()))).append("(.+?)");
			last = m.end();
			n++;
		}
		literals.add(en.substring(last));
		re.append(Pattern.quote(en.substring(last))).append("$");

		// 固定部分が短すぎる（プレースホルダだけ等）テンプレートは安全に当てられないので捨てる
		int letters = 0;
		String needle = "";
		for (String l : literals) {
			letters += l.replaceAll("[^A-Za-z]", "").length();
			if (l.length() > needle.length()) {
				needle = l;
			}
		}
		if (letters < 4) {
			return;
		}

		// 訳側の出力列を構築: 文字列とプレースホルダ番号の列。{N} はその番号、それ以外は出現順。
		// 英文に無い番号を参照する訳は捨てる
		List<Object> out = new ArrayList<>();
		Matcher jm = ph.matcher(ja);
		int jl = 0;
		int seq = 0;
		while (jm.find()) {
			out.add(ja.substring(jl, jm.start()));
			String g = jm.group();
			int idx;
			if (g.startsWith("{") && Character.isDigit(g.charAt(1))) {
				idx = Integer.parseInt(g.substring(1, g.length() - 1));
			} else {
				idx = seq++;
			}
			out.add(idx);
			jl = jm.end();
		}
		out.add(ja.substring(jl));
		for (Object o : out) {
			if (o instanceof Integer i && i >= n) {
				return;
			}
		}

		boolean[] plural = new boolean[n];
		for (int i = 0; i < n; i++) {
			plural[i] = pl.get(i);
		}
		TEMPLATES.add(new Template(Pattern.compile(re.toString(), Pattern.DOTALL),
				needle, out, letters, plural));
	}

	private static String core(String s) {
		Matcher m = EDGE.matcher(s);
		return m.matches() ? m.group(2) : s;
	}

	private static String jaCore(String s) {
		Matcher m = JA_EDGE.matcher(s);
		return m.matches() ? m.group(2) : s;
	}

	private static boolean hasNonAscii(String s) {
		for (int i = 0, n = s.length(); i < n; i++) {
			if (s.charAt(i) > 127) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasLatin(String s) {
		for (int i = 0, n = s.length(); i < n; i++) {
			char c = s.charAt(i);
			if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
				return true;
			}
		}
		return false;
	}

	/** 訳を返す。引っかからなければ原文をそのまま返す。
	 *  {@link Wrap} の JOIN マーカーは先に取り除く */
	public static String t(String s) {
		if (s != null && s.indexOf(Wrap.JOIN) >= 0) {
			s = Wrap.unjoin(s);
		}
		if (!loaded || !enabled || s == null || s.isEmpty() || !hasLatin(s)) {
			return s;
		}
		// "X's SOUL" 系は訳さない
		if (s.endsWith("'s SOUL")) {
			return s;
		}
		// ネームプレートは訳さない
		Matcher np = NAMEPLATE.matcher(s);
		if (np.matches()) {
			return s;
		}
		if (KEEP_ENGLISH.contains(s.strip().toLowerCase(Locale.ROOT))) {
			return s;
		}

		// 同じ文字列が繰り返し来るのでキャッシュしておく。訳なしは番兵で記録する
		String c = CACHE.get(s);
		if (c != null) {
			return c == MISS ? s : c;
		}
		String r = lookup(s, 0);
		if (CACHE.size() > 40000) {
			CACHE.clear(); // 大きくなりすぎたら捨てる
		}
		CACHE.put(s, r != null ? r : MISS);
		// スペースを含む未訳文だけ記録する
		if (r == null && dumpMissing && s.indexOf(' ') > 0) {
			MISSING.add(s);
		}
		return r != null ? r : s;
	}

	private static String lookup(String s, int depth) {
		if (KEEP_ENGLISH.contains(s.strip().toLowerCase(Locale.ROOT))) {
			return s; // 英語のまま残す語はそれ自体を訳とする
		}
		// 完全一致
		String r = EXACT.get(s);
		if (r != null) {
			return r;
		}
		// 大文字小文字違いの救済
		r = FOLDED.get(s.toLowerCase(Locale.ROOT));
		if (r != null) {
			return r;
		}
		// 前後の装飾・句読点の有無の差を吸収
		Matcher m = EDGE.matcher(s);
		if (m.matches() && (!m.group(1).isEmpty() || !m.group(3).isEmpty())) {
			String core = m.group(2);
			String inner = EXACT.get(core);
			if (inner == null && !core.isEmpty()) {
				inner = template(core, depth);
			}
			if (inner != null) {
				return m.group(1) + inner + punct(m.group(3));
			}
		}
		// テンプレート
		return template(s, depth);
	}

	/** 末尾の半角句読点を全角にする */
	private static String punct(String tail) {
		String t = tail.strip();
		return switch (t) {
			case "!" -> "！";
			case "?" -> "？";
			case "." -> "。";
			case ":" -> "：";
			default -> tail;
		};
	}

	/** 各テンプレートを needle で足切りしてから当てる。再帰は深さ 2 まで */
	private static String template(String s, int depth) {
		if (depth > 2) {
			return null;
		}
		for (Template t : TEMPLATES) {
			if (!t.needle.isEmpty() && !s.contains(t.needle)) {
				continue;
			}
			Matcher m = t.regex.matcher(s);
			if (!m.matches()) {
				continue;
			}
			StringBuilder b = new StringBuilder();
			for (Object o : t.out) { // 文字列はそのまま、整数は捕捉グループ番号
				if (o instanceof String str) {
					b.append(str);
					continue;
				}
				int idx = (Integer) o;
				String arg = m.group(idx + 1);
				// 複数形語尾の位置の s/es は出力しない
				if (t.plural[idx] && (arg.equals("s") || arg.equals("es"))) {
					continue;
				}
				// 引数の英語も辞書で訳す
				String ta = hasLatin(arg) ? lookup(arg, depth + 1) : null;
				// 訳せないスペース入りの英語引数があればこのテンプレートは使わない
				if (ta == null && arg.indexOf(' ') >= 0 && hasLatin(arg)) {
					b = null;
					break;
				}
				b.append(ta != null ? ta : arg);
			}
			if (b != null) {
				return b.toString();
			}
		}
		return null;
	}
}
