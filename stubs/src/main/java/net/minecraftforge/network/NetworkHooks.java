// Stand-in for Forge's net.minecraftforge.network.NetworkHooks, here so the project runs without the game.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.DistExecutor;

public class NetworkHooks {
    private static Supplier<ServerPlayer> localPlayer = () -> null;
    private static int containerCounter;

    /** The start names the server-side player of the in-process client (a supplier: it changes on respawn); sendToServer sends as it. */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) { localPlayer = player; }

    public static ServerPlayer localPlayer() { return localPlayer.get(); }

    /** The packet that adds the entity on a client: its id, then its own spawn data where it has any. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return buffer -> {
            buffer.m_130070_(entity.m_20148_().toString());
            if (entity instanceof IEntityAdditionalSpawnData data) data.writeSpawnData(buffer);
        };
    }

    /**
     * Opens the provider's menu for the player on the server; for a player with a connection (the local player)
     * the client then opens the screen registered for the menu's type over that same menu.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.m_9236_().f_46443_) return;
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        if (player.f_8906_ != null && player.f_8906_.f_9742_.channel() != null)
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MenuScreens.open(menu, player.m_150109_(), provider.m_5446_()));
    }
}
