// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets, here so the project runs without the game.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    /** Chest loot: the origin, and maybe the entity opening it. */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(Set.of(LootContextParams.f_81460_), Set.of(LootContextParams.f_81460_, LootContextParams.f_81455_));

    private LootContextParamSets() { }
}
