// Stand-in for Minecraft's net.minecraft.gametest.framework.GameTestSequence, here so the project runs without the game.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

/** Steps of a test run one after another on the test's ticks: waits, actions and a final success. */
public class GameTestSequence {
    private final GameTestHelper helper;
    private final Deque<Object> steps = new ArrayDeque<>();
    private int idleLeft;

    GameTestSequence(GameTestHelper helper) {
        this.helper = helper;
    }

    /** Waits that many ticks. */
    public GameTestSequence m_177544_(int ticks) {
        steps.add(ticks);
        return this;
    }

    /** Runs the action once the steps before it are done. */
    public GameTestSequence m_177562_(Runnable action) {
        steps.add(action);
        return this;
    }

    /** The test succeeds once every step before this one is done. */
    public void m_177543_() {
        steps.add((Runnable) helper::m_177412_);
    }

    /** Advances by one tick; an action that throws fails the test through the caller. */
    void tick() {
        if (idleLeft > 0 && --idleLeft > 0) return;
        while (!steps.isEmpty()) {
            Object step = steps.poll();
            if (step instanceof Integer ticks) {
                if (ticks > 0) {
                    idleLeft = ticks;
                    return;
                }
            } else {
                ((Runnable) step).run();
            }
        }
    }

    boolean isDone() {
        return steps.isEmpty() && idleLeft == 0;
    }
}
