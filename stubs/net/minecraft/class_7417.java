package net.minecraft;

/** Stand-in for Minecraft's text content (intermediary class_7417). */
public interface class_7417 {
}
