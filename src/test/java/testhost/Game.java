package testhost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The game as the start runs it, one per test JVM (Surefire forks a JVM per test class): both
 * mods loaded, the levels created and the local player "Player" connected.
 */
public final class Game {
    private static Game instance;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    public final Main main = new Main(new PrintStream(log, true, StandardCharsets.UTF_8));

    public static synchronized Game get() {
        if (instance == null) {
            instance = new Game();
            instance.main.start();
        }
        return instance;
    }

    /** Runs console lines and returns what they printed. */
    public String run(String... lines) {
        int from = output().length();
        for (String line : lines) main.run(line);
        return output().substring(from);
    }

    public String output() { return log.toString(StandardCharsets.UTF_8); }

    public ServerPlayer player() { return main.player; }

    public MinecraftServer server() { return main.server; }
}
