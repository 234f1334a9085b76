// Stand-in for Minecraft's net.minecraft.util.RandomSource, here so the project runs without the game.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new Simple(new Random(seed)); }
    static RandomSource m_216327_() { return new Simple(new Random()); }

    Random random();

    default int m_188503_(int bound) { return random().nextInt(bound); }
    default long m_188505_() { return random().nextLong(); }
    default float m_188501_() { return random().nextFloat(); }
    default double m_188500_() { return random().nextDouble(); }

    record Simple(Random random) implements RandomSource { }
}
