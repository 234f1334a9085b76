// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, here so the project runs without the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Unlike the game, where the creative and spectator checks follow the game mode, both always give
 * false in this stub, and chat and action-bar messages are dropped without being shown. When this
 * stub drops an item, it ignores the ownership flag, which in the game marks the player as the
 * thrower. An aimed throw leaves along the look vector with no random spread. On death the whole
 * inventory drops, even where the game's keep-inventory rule would keep it.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private int containerCounter;

    public Player(Level level, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId() != null ? profile.getId()
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8)));
        this.f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        this.f_36096_ = f_36095_;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public boolean m_7500_() { return false; }
    public boolean m_5833_() { return false; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }
    @Override public float m_20236_(Pose pose) { return pose == Pose.SLEEPING ? 0.2F : pose == Pose.CROUCHING ? 1.27F : 1.62F; }

    public void m_5661_(Component message, boolean actionBar) {}
    public void m_213846_(Component message) { m_5661_(message, false); }

    public void m_36246_(Stat<?> stat) { m_36222_(stat, 1); }
    public void m_36222_(Stat<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); }
    public int statValue(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    public void m_6915_() { if (f_36096_ != f_36095_) f_36096_.m_6877_(this); f_36096_ = f_36095_; }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean retainOwnership) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (randomly) {
            double a = m_217043_().m_188500_() * Math.PI * 2, s = m_217043_().m_188500_() * 0.5;
            item.m_20334_(-Math.sin(a) * s, 0.2, Math.cos(a) * s);
        } else {
            var look = m_20154_();
            item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        }
        if (!m_9236_().m_5776_()) m_9236_().m_7967_(item);
        return item;
    }

    @Override protected void m_6668_(DamageSource source) { inventory.m_36071_(); }

    @Override public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || abilities.f_35934_ && !source.bypassesInvulnerability();
    }

    @Override protected void m_7023_() {
        if (abilities.f_35935_) { move(m_20184_()); m_20256_(m_20184_().m_82490_(0.6)); return; }
        super.m_7023_();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }
}
