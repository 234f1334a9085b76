// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestServer, here so the project runs without the game.
package net.minecraft.gametest.framework;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.gametest.GameTestHolder;

/**
 * The game-test server: loads the mods as the dedicated server, creates the levels and runs every
 * {@code @GameTest} of the mods' {@code @GameTestHolder} classes, each in its own empty plot (air over a
 * stone floor), ticking until it succeeds, fails or times out. Ends with "N passed, M failed".
 */
public final class GameTestServer {
    static final int PLOT_SIZE = 16;
    static final int PLOT_SPACING = 48;
    static final int FLOOR_Y = 64;

    public static void main(String[] args) {
        System.exit(runAll(System.out) > 0 ? 1 : 0);
    }

    /** Starts the server, runs every game test and stops the server; returns how many failed. */
    public static int runAll(PrintStream out) {
        MinecraftServer server = startServer();
        try {
            return runTests(server, ModLoader.scan(GameTestHolder.class), out);
        } finally {
            stopServer(server);
        }
    }

    public record TestCase(String name, Method method, int timeoutTicks) {
    }

    /** Every static {@code @GameTest} method taking a GameTestHelper, by class and then method name. */
    public static List<TestCase> collect(List<Class<?>> holders) {
        List<TestCase> tests = new ArrayList<>();
        for (Class<?> holder : holders) {
            for (Method method : holder.getDeclaredMethods()) {
                GameTest test = method.getAnnotation(GameTest.class);
                if (test == null) continue;
                if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                        || method.getParameterTypes()[0] != GameTestHelper.class) {
                    throw new IllegalStateException("Not a game test method: " + method);
                }
                String name = holder.getSimpleName().toLowerCase(Locale.ROOT) + "." + method.getName().toLowerCase(Locale.ROOT);
                tests.add(new TestCase(name, method, test.m_177042_()));
            }
        }
        tests.sort(Comparator.comparing(TestCase::name));
        return tests;
    }

    /** Runs the tests one after another in the overworld; prints each failure and the totals. */
    public static int runTests(MinecraftServer server, List<Class<?>> holders, PrintStream out) {
        List<TestCase> tests = collect(holders);
        ServerLevel level = server.m_129783_();
        int passed = 0;
        int failed = 0;
        for (int index = 0; index < tests.size(); index++) {
            TestCase test = tests.get(index);
            BlockPos origin = new BlockPos(PLOT_SPACING * (index + 1), FLOOR_Y, PLOT_SPACING);
            preparePlot(level, origin);
            Throwable failure = run(server, level, origin, test);
            clearEntities(level, origin);
            if (failure == null) {
                passed++;
            } else {
                failed++;
                out.println("FAILED " + test.name() + ": " + describe(failure));
            }
        }
        out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /** Null when the test passed, else why it failed. */
    private static Throwable run(MinecraftServer server, ServerLevel level, BlockPos origin, TestCase test) {
        GameTestHelper helper = new GameTestHelper(level, origin);
        try {
            test.method().invoke(null, helper);
        } catch (InvocationTargetException e) {
            helper.markFailed(e.getCause());
        } catch (IllegalAccessException e) {
            helper.markFailed(e);
        }
        while (!helper.isDone() && helper.ticks() < test.timeoutTicks()) {
            try {
                tickServer(server);
            } catch (RuntimeException e) {
                helper.markFailed(e);
                break;
            }
            helper.tick();
        }
        if (helper.isSucceeded()) return null;
        if (helper.failure() != null) return helper.failure();
        return new GameTestAssertException("Timed out after " + test.timeoutTicks() + " ticks");
    }

    private static String describe(Throwable failure) {
        if (failure instanceof GameTestAssertException) return failure.getMessage();
        StringBuilder text = new StringBuilder(failure.toString());
        StackTraceElement[] trace = failure.getStackTrace();
        for (int i = 0; i < Math.min(6, trace.length); i++) text.append("\n    at ").append(trace[i]);
        return text.toString();
    }

    /** Stone floor at the origin's height, air above it, over the plot's area. */
    static void preparePlot(ServerLevel level, BlockPos origin) {
        BlockState stone = Blocks.f_50069_.m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int x = 0; x < PLOT_SIZE; x++) {
            for (int z = 0; z < PLOT_SIZE; z++) {
                for (int y = 0; y < PLOT_SIZE; y++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    BlockState want = y == 0 ? stone : air;
                    if (level.m_8055_(pos) != want) level.m_7731_(pos, want, 2);
                }
            }
        }
        clearEntities(level, origin);
    }

    /** Removes what a test left in and around its plot, except players. */
    static void clearEntities(ServerLevel level, BlockPos origin) {
        int margin = PLOT_SIZE;
        for (Entity entity : List.copyOf(level.entityList())) {
            if (entity instanceof Player) continue;
            double x = entity.m_20185_() - origin.m_123341_();
            double z = entity.m_20189_() - origin.m_123343_();
            if (x >= -margin && x < PLOT_SIZE + margin && z >= -margin && z < PLOT_SIZE + margin) entity.m_146870_();
        }
    }

    // The host's part: the dedicated-server dist with its levels.

    private static MinecraftServer startServer() {
        ModLoader.loadMods(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        server.createLevels();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    private static void tickServer(MinecraftServer server) {
        server.tickServer();
    }

    private static void stopServer(MinecraftServer server) {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        server.stopInternal();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }
}
