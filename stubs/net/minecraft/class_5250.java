package net.minecraft;

/** Stand-in for Minecraft's mutable text (intermediary class_5250): holds its content, prints as it. */
public class class_5250 implements class_2561 {
	private final class_7417 content;

	private class_5250(class_7417 content) {
		this.content = content;
	}

	public static class_5250 of(class_7417 content) {
		return new class_5250(content);
	}

	/**
	 * Minecraft's text also prints its style and siblings; this prints content alone.
	 */
	@Override
	public String toString() {
		return String.valueOf(content);
	}
}
