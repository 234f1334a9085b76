package net.minecraft.gametest.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/** Runs every GameTest of both mods in the game-test server, as the README's GameTest command does. */
class ModGameTestsTest {
    @Test
    void everyGameTestPasses() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        int failed = GameTestServer.runAll(new PrintStream(log, true));
        System.out.print(log);
        assertEquals(0, failed, log.toString());
    }
}
