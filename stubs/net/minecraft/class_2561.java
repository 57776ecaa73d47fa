package net.minecraft;

/** Stand-in for Minecraft's text (intermediary class_2561): a literal is built through class_5250.of. */
public interface class_2561 {
	static class_5250 method_43470(String s) {
		return class_5250.of(class_8828.method_54232(s));
	}
}
