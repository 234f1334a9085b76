// Stand-in for Minecraft's net.minecraft.client.gui.components.Button, here so the project runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    @FunctionalInterface
    public interface OnPress { void onPress(Button button); }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_5691_() { onPress.onPress(this); }

    @Override protected void onClick() { m_5691_(); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        /**
         * Builds with only the message, action and bounds; the game's builder can also set a
         * tooltip and narration.
         */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); }
    }
}
