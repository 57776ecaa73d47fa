package net.minecraft;

/** Stand-in for Minecraft's client (intermediary class_310): the one instance and its text renderer. */
public class class_310 {
	/**
	 * Here the client exists from class load; in Minecraft method_1551 gives null until the client
	 * is built.
	 */
	private static final class_310 INSTANCE = new class_310();

	public final class_327 field_1772 = new class_327();

	public static class_310 method_1551() {
		return INSTANCE;
	}
}
