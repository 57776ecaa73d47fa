package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in host (Fabric Loader's part): the Java agent. Boots Mixin, registers the mixin configs
 * named in fabric.mod.json and applies them as classes load.
 */
public final class Agent {
	/** JDK, Mixin, ASM, Guava and Gson classes and the host's own are never handed to Mixin. */
	private static final List<String> SKIP = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
			"org/spongepowered/", "org/objectweb/asm/", "com/google/common/", "com/google/gson/", "host/");

	private Agent() {}

	static JsonObject modJson() throws IOException {
		try (Reader r = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"),
				StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	public static void premain(String args, Instrumentation inst) throws IOException {
		MixinBootstrap.init();
		for (JsonElement config : modJson().getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		HostService.phase.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = HostService.factory.createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
					byte[] bytes) {
				if (loader == null || name == null || SKIP.stream().anyMatch(name::startsWith)) {
					return null;
				}
				try {
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					// The JVM drops what a transformer throws: print it.
					t.printStackTrace();
					return null;
				}
			}
		});
	}

	/** The same for {@code java -jar} on the host jar (Launcher-Agent-Class). */
	public static void agentmain(String args, Instrumentation inst) throws IOException {
		premain(args, inst);
	}
}
