package net.minecraft;

/** Stand-in for Minecraft's plain text content (intermediary class_8828) and its literal record class_2585. */
public interface class_8828 extends class_7417 {
	static class_8828 method_54232(String s) {
		return new class_2585(s);
	}

	record class_2585(String comp_737) implements class_8828 {
		/**
		 * Minecraft prints this as literal{...}; the stub gives the bare string.
		 */
		@Override
		public String toString() {
			return comp_737;
		}
	}
}
