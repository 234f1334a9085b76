// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, here so the project runs without the game.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory inventory;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        this.inventory = inventory;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.f_38839_) {
            int x = f_97735_ + slot.f_40220_, y = f_97736_ + slot.f_40221_;
            graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            graphics.m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_()) continue;
            graphics.m_280509_(x + 2, y + 2, x + 14, y + 14, 0xFFC6C6C6);
            if (stack.m_41613_() > 1) {
                String count = String.valueOf(stack.m_41613_());
                graphics.m_280056_(f_96547_, count, x + 17 - f_96547_.width(count), y + 9, 0xFFFFFF, true);
            }
        }
        graphics.m_280614_(f_96547_, f_96539_, f_97735_ + 8, f_97736_ + 6, 0x404040, false);
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /**
     * Shows the stack's toString() in one dark box, not the item's tooltip lines as the game does.
     */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : menu.f_38839_) {
            int x = f_97735_ + slot.f_40220_, y = f_97736_ + slot.f_40221_;
            if (mouseX < x || mouseY < y || mouseX >= x + 16 || mouseY >= y + 16 || slot.m_7993_().m_41619_()) continue;
            String name = slot.m_7993_().toString();
            graphics.m_280509_(mouseX + 8, mouseY - 16, mouseX + 14 + f_96547_.width(name), mouseY - 4, 0xF0100010);
            graphics.m_280056_(f_96547_, name, mouseX + 11, mouseY - 14, 0xFFFFFF, true);
            return;
        }
    }

    public T getMenu() { return menu; }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
}
