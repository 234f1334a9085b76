// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens, here so the project runs without the game.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        synchronized (SCREENS) {
            if (SCREENS.putIfAbsent(type, constructor) != null) throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    public static boolean hasScreen(MenuType<?> type) {
        synchronized (SCREENS) { return SCREENS.containsKey(type); }
    }

    /** Opens the registered screen for an open menu on the client; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static boolean open(AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor<AbstractContainerMenu, ?> constructor;
        synchronized (SCREENS) { constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.getType()); }
        // With no registered screen this returns false silently, unlike Minecraft, which logs a
        // warning when it finds no screen for the menu type.
        if (constructor == null) return false;
        Minecraft.m_91087_().m_91152_(constructor.create(menu, inventory, title));
        return true;
    }

    private MenuScreens() {}
}
