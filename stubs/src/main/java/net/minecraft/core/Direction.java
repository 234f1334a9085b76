// Stand-in for Minecraft's net.minecraft.core.Direction, here so the project runs without the game.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(-1, 0, -1, 0), UP(-1, 0, 1, 0), NORTH(2, 0, 0, -1), SOUTH(0, 0, 0, 1), WEST(1, -1, 0, 0), EAST(3, 1, 0, 0);

    private final int data2d, dx, dy, dz;

    Direction(int data2d, int dx, int dy, int dz) { this.data2d = data2d; this.dx = dx; this.dy = dy; this.dz = dz; }

    public int m_122411_() { return ordinal(); }
    public static Direction m_122376_(int v) { return values()[Math.abs(v % 6)]; }
    public float m_122435_() { return (data2d & 3) * 90; }
    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
    }
    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String toString() { return m_7912_(); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public boolean m_122479_() { return this != Y; }
        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    public enum Plane implements Iterable<Direction> {
        /**
         * Only HORIZONTAL is declared in this stub, while the game's Plane also has VERTICAL; its
         * iterator gives NORTH, EAST, SOUTH, WEST in that order, as the game's does.
         */
        HORIZONTAL;
        @Override public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
