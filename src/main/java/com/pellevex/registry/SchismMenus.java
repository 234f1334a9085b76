/*
 * Registers the single chemical synthesis menu type under the schism namespace and attaches it to
 * the mod bus through register(bus).
 */
package com.pellevex.registry;

import com.pellevex.menu.ChemicalSynthesisMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SchismMenus {
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "schism");

    /**
     * IForgeMenuType.create takes a factory given the window id, the player inventory and a
     * FriendlyByteBuf of extra data, so ChemicalSynthesisMenu::new has to match that constructor
     * shape.
     */
    public static final RegistryObject<MenuType<ChemicalSynthesisMenu>> CHEMICAL_SYNTHESIS = MENUS.register(
            "chemical_synthesis",
            () -> IForgeMenuType.create(ChemicalSynthesisMenu::new));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }

    private SchismMenus() {
    }
}
