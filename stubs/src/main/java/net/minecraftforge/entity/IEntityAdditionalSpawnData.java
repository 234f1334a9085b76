// Stand-in for Forge's net.minecraftforge.entity.IEntityAdditionalSpawnData, here so the project runs without the game.
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);
    void readSpawnData(FriendlyByteBuf additionalData);
}
