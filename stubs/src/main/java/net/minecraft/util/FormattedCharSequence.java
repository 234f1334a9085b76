// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence, here so the project runs without the game.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
