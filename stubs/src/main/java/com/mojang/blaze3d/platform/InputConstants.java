// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants, here so the project runs without the game.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE;
        /**
         * A new Key per call; the game caches one per value.
         */
        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
        public String displayName() {
            if (type == Type.MOUSE) return "Button " + (value + 1);
            if ((value >= 'A' && value <= 'Z') || (value >= '0' && value <= '9')) return String.valueOf((char) value);
            return value == 32 ? "Space" : "Key " + value;
        }
    }

    private InputConstants() {}
}
