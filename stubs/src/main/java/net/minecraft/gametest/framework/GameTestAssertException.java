// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestAssertException, here so the project runs without the game.
package net.minecraft.gametest.framework;

/** Thrown by a failed check; the test fails with its message. */
public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
