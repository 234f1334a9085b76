// Stand-in for Minecraft's net.minecraft.client.main.Main, here so the project runs without the game.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import de.maxhenkel.voicechat.VoiceHost;
import io.netty.channel.embedded.EmbeddedChannel;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part: loads both mods as the client with an integrated server, connects the local
 * player "Player" and reads console lines (see DESIGN.md, "The start").
 */
public final class Main {
    public final PrintStream out;
    public MinecraftServer server;
    public ServerPlayer player;
    public Commands commands;
    public VoiceHost voice;
    public Minecraft mc;
    private final Connection connection = new Connection(PacketFlow.SERVERBOUND);
    private Screen shownScreen;
    /** Players who joined beside the local player. */
    private final List<ServerPlayer> others = new ArrayList<>();

    /**
     * Ignores args, unlike the game's Main, which parses launch options and opens the client
     * window; here it starts the host, feeds each trimmed stdin line to run until quit or end of
     * input, then stops.
     */
    public static void main(String[] args) throws IOException {
        Main main = new Main(System.out);
        main.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && main.run(line.trim()); ) { }
        main.stop();
    }

    public Main(PrintStream out) { this.out = out; }

    public void start() {
        for (ModContainer mod : ModLoader.loadMods(Dist.CLIENT)) out.println("Loaded mod " + mod.getModId());
        server = new MinecraftServer();
        server.createLevels();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        commands = server.m_129892_();
        registerHostCommands();
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        // Prints chat and action-bar messages only for the current local player; messages to
        // players added with join(name) are dropped.
        ServerPlayer.messageHook = (p, message, actionBar) -> {
            if (p == player) out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString());
        };
        // Prints sounds in the local player's level within 32 blocks (the squared distance is
        // compared with 32*32 = 1024), skipping sounds played with the player excluded.
        Level.SOUND_LISTENERS.add(sound -> {
            if (player != null && sound.level() == player.m_9236_() && sound.except() != player
                    && player.m_20275_(sound.x(), sound.y(), sound.z()) < 32 * 32)
                out.println("[sound] " + sound.sound().getLocation());
        });
        connection.setChannel(new EmbeddedChannel());
        NetworkHooks.setLocalPlayer(() -> player);
        mc = Minecraft.m_91087_();
        mc.follow(() -> player);
        VoiceHost.out = out::println;
        voice = VoiceHost.start();
        join(new ServerPlayer(server, server.m_129783_(), new GameProfile(
                UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player")));
        player.m_143403_(GameType.SURVIVAL);
        BlockPos spawn = server.m_129783_().m_220360_();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
        report();
    }

    private void join(ServerPlayer joining) {
        attach(joining);
        // attach must come first: the event is posted for the field player, which attach has just
        // set to joining.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave() {
        // Posts the logout event before detach, while the player is still in its level and in the
        // player list.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        detach(player);
    }

    /** Makes this the local player: its connection, the player list, its level and the client. */
    private void attach(ServerPlayer local) {
        player = local;
        player.f_8906_ = new ServerGamePacketListenerImpl(server, connection, player);
        server.m_6846_().addPlayerInternal(player);
        player.m_284548_().addEntityInternal(player);
        mc.syncWithPlayer();
    }

    private void detach(ServerPlayer old) {
        old.m_284548_().removeEntityInternal(old);
        server.m_6846_().removePlayerInternal(old);
    }

    /** A second player logs in beside the local player and stays in the world. */
    private void join(String name) {
        ServerPlayer other = new ServerPlayer(server, player.m_284548_(), new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name));
        other.m_143403_(GameType.SURVIVAL);
        other.m_7678_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_(), player.m_146908_(), 0);
        server.m_6846_().addPlayerInternal(other);
        other.m_284548_().addEntityInternal(other);
        others.add(other);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(other));
        out.println(name + " joined the game");
    }

    public void stop() {
        for (ServerPlayer other : others) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(other));
        leave();
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        voice.stop();
        server.stopInternal();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(message -> out.println(message.getString()), player.m_20182_(),
                player.m_284548_(), 4, player.m_36316_().getName(), player, server);
    }

    private void registerHostCommands() {
        ArgumentType<String> id = reader -> {
            int begin = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            return reader.getString().substring(begin, reader.getCursor());
        };
        var dispatcher = commands.getDispatcher();
        dispatcher.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_()).then(Commands.m_82129_("item", id)
                        .executes(c -> give(c, 1))
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        dispatcher.register(Commands.m_82127_("time").requires(s -> s.m_6761_(2)).then(Commands.m_82127_("set")
                .then(Commands.m_82127_("day").executes(c -> setTime(c, 1000)))
                .then(Commands.m_82127_("night").executes(c -> setTime(c, 13000)))
                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(0)).executes(c -> setTime(c, IntegerArgumentType.getInteger(c, "ticks"))))));
        dispatcher.register(Commands.m_82127_("tp").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                        .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(c -> {
                            player.m_6021_(DoubleArgumentType.getDouble(c, "x"), DoubleArgumentType.getDouble(c, "y"), DoubleArgumentType.getDouble(c, "z"));
                            c.getSource().m_288197_(() -> Component.m_237113_("Teleported Player"), false);
                            return 1;
                        })))));
        dispatcher.register(Commands.m_82127_("kill").requires(s -> s.m_6761_(2)).executes(c -> {
            player.m_6074_();
            return 1;
        }).then(Commands.m_82129_("targets", id).executes(this::kill)));
        dispatcher.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("entity", id).executes(c -> summon(c, player.m_20182_()))
                        .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                                .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(c -> summon(c, new Vec3(DoubleArgumentType.getDouble(c, "x"),
                                        DoubleArgumentType.getDouble(c, "y"), DoubleArgumentType.getDouble(c, "z")))))))));
        var difficulty = Commands.m_82127_("difficulty").requires(s -> s.m_6761_(2));
        for (Difficulty level : Difficulty.values()) {
            String name = level.name().toLowerCase(Locale.ROOT);
            difficulty.then(Commands.m_82127_(name).executes(c -> {
                server.m_129827_(level, true);
                c.getSource().m_288197_(() -> Component.m_237113_("The difficulty has been set to " + name), false);
                return 1;
            }));
        }
        dispatcher.register(difficulty);
    }

    /** /kill @e[type=<entity id>]: every living entity of that type in the player's level. */
    private int kill(CommandContext<CommandSourceStack> c) {
        // Accepts only the exact form @e[type=<id>]; for "@e[type=minecraft:zombie]" group 1 is
        // "minecraft:zombie", which is compared with each live entity's type id.
        Matcher selector = Pattern.compile("@e\\[type=([^\\]]+)]").matcher(c.getArgument("targets", String.class));
        if (!selector.matches()) {
            c.getSource().sendFailure(Component.m_237113_("Only @e[type=<entity id>] is served"));
            return 0;
        }
        List<Entity> targets = player.m_9236_().entityList().stream()
                .filter(e -> e.m_6084_() && e.m_6095_().idInternal().equals(selector.group(1))).toList();
        targets.forEach(Entity::m_6074_);
        c.getSource().m_288197_(() -> Component.m_237113_("Killed " + targets.size() + " entities"), false);
        return targets.size();
    }

    private int summon(CommandContext<CommandSourceStack> c, Vec3 at) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(c.getArgument("entity", String.class)));
        Entity entity = type == null ? null : type.m_20615_(player.m_9236_());
        if (entity == null) {
            c.getSource().sendFailure(Component.m_237113_("Unable to summon entity"));
            return 0;
        }
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        player.m_9236_().m_7967_(entity);
        c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + entity.m_7755_().getString()), false);
        return 1;
    }

    private int give(CommandContext<CommandSourceStack> c, int count) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(c, "player");
        Item item = Items.byId(new ResourceLocation(c.getArgument("item", String.class)));
        if (item == null) {
            c.getSource().sendFailure(Component.m_237113_("Unknown item '" + c.getArgument("item", String.class) + "'"));
            return 0;
        }
        target.m_150109_().m_36054_(new ItemStack(item, count));
        Item given = item;
        c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + ForgeRegistries.ITEMS.getKey(given) + "] to " + target.m_36316_().getName()), false);
        return 1;
    }

    private int setTime(CommandContext<CommandSourceStack> c, int time) {
        for (ServerLevel level : server.m_129785_()) level.m_8615_(time);
        c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + time), false);
        return 1;
    }

    /** Runs one console line; false ends the session. */
    public boolean run(String line) {
        if (line.isEmpty()) return true;
        String[] w = line.split("\\s+");
        // Any parse or game error on a line (a missing word, a bad number, a bad index) is printed
        // and the session goes on; respawnIfDead and report still run afterwards.
        try {
            switch (w[0]) {
                case "quit" -> { return false; }
                case "use" -> use(w);
                case "break" -> {
                    BlockPos pos = pos(w, 1);
                    BlockState before = player.m_9236_().m_8055_(pos);
                    boolean broken = player.m_284548_().tryBreakBlockInternal(player, pos);
                    out.println(broken ? "Broke " + before.m_60734_() + " at " + (pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()) : "The block stays.");
                }
                case "look" -> { player.m_146922_(Float.parseFloat(w[1])); player.m_146926_(Float.parseFloat(w[2])); }
                case "hold" -> player.m_150109_().f_35977_ = Integer.parseInt(w[1]);
                case "shift" -> player.f_36096_.m_150399_(Integer.parseInt(w[1]), 0, ClickType.QUICK_MOVE, player);
                // The index matches the [n] numbers report prints, since both come from buttons()
                // in widget order.
                case "press" -> mc.f_91080_.buttons().get(Integer.parseInt(w[1])).click();
                case "close" -> {
                    if (mc.f_91080_ != null) mc.f_91080_.m_7379_();
                    else if (player.f_36096_ != player.f_36095_) player.m_6915_();
                }
                case "key" -> KeyMapping.find(w[1]).click();
                case "talk" -> voice.speak(player, Integer.parseInt(w[1]));
                case "tick" -> {
                    // With no count one tick runs; each tick advances the server, then the client,
                    // then checks for death, so a death mid-run respawns before the next tick.
                    int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                    for (int i = 0; i < n; i++) {
                        server.tickServer();
                        mc.tick();
                        respawnIfDead();
                    }
                }
                case "where" -> out.printf("%s at %.2f %.2f %.2f, health %.1f%s%n", player.m_9236_().m_46472_().m_135782_(),
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_(),
                        player.m_21220_().isEmpty() ? "" : ", effects " + player.m_21220_());
                case "inv" -> {
                    Inventory inv = player.m_150109_();
                    for (int i = 0; i < inv.f_35974_.size(); i++) {
                        ItemStack stack = inv.f_35974_.get(i);
                        if (stack.m_41619_()) continue;
                        out.println(i + ": " + stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
                        List<Component> tooltip = new ArrayList<>();
                        stack.m_41720_().m_7373_(stack, player.m_9236_(), tooltip, TooltipFlag.f_256752_);
                        for (Component text : tooltip) out.println("   " + text.getString());
                    }
                }
                case "find" -> find(w[1]);
                case "join" -> join(w[1]);
                case "screenshot" -> {
                    ImageIO.write(mc.screenshot(), "png", new File(w[1]));
                    for (String drawn : mc.lastFrameEntities()) out.println("[render] " + drawn);
                }
                case "rejoin" -> {
                    ServerPlayer same = player;
                    leave();
                    join(same);
                }
                default -> {
                    if (!line.startsWith("/")) { out.println("Unknown line: " + line); break; }
                    commands.performCommand(source(), line);
                }
            }
        } catch (RuntimeException | IOException e) {
            out.println("Error: " + e);
        }
        respawnIfDead();
        report();
        return true;
    }

    private void use(String[] w) {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        // With three coordinates it tries, in order, the block event, the block's own use, then
        // the held item on that block's top face; any consuming result stops, otherwise it falls
        // through to using the item in air.
        if (w.length >= 4) {
            BlockPos pos = pos(w, 1);
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
            PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            if (player.m_9236_().m_8055_(pos).m_60664_(player.m_9236_(), player, hand, hit).m_19077_()) return;
            ItemStack held = player.m_21120_(hand);
            if (!held.m_41619_() && !player.m_36335_().m_41519_(held.m_41720_())
                    && held.m_41720_().m_6225_(new UseOnContext(player, hand, hit)).m_19077_()) return;
        }
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return;
        ItemStack held = player.m_21120_(hand);
        if (held.m_41619_() || player.m_36335_().m_41519_(held.m_41720_())) return;
        InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.result() != InteractionResult.PASS) player.m_21008_(hand, result.object());
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The blocks, then the entities, of that id within 64 blocks. */
    private void find(String id) {
        var block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        BlockPos at = player.m_20183_();
        Level level = player.m_9236_();
        int found = 0;
        if (block != null) for (int x = -64; x <= 64; x++)
            for (int z = -64; z <= 64; z++) {
                // Skips columns whose chunk is not loaded; the scan covers a 129 by 129 by 129
                // cube centred on the player.
                if (!level.hasChunkInternal((at.m_123341_() + x) >> 4, (at.m_123343_() + z) >> 4)) continue;
                for (int y = -64; y <= 64; y++) {
                    BlockPos pos = at.m_7918_(x, y, z);
                    if (level.m_8055_(pos).m_60713_(block)) { out.println((pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_())); found++; }
                }
            }
        for (Entity entity : level.entityList()) {
            if (!entity.m_6095_().idInternal().equals(id) || entity.m_20280_(player) > 64 * 64) continue;
            out.printf("%.2f %.2f %.2f%s%n", entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    entity instanceof LivingEntity living ? String.format(", health %.1f", living.m_21223_()) : "");
            found++;
        }
        out.println(found + " found");
    }

    /** A dead player respawns after one client tick (the death screen), as a new player object, with the respawn and clone events. */
    private void respawnIfDead() {
        if (player.m_6084_()) return;
        mc.tick();
        ServerPlayer old = player;
        out.println("You died. Respawning.");
        detach(old);
        ServerLevel level = server.m_129880_(old.m_8963_());
        if (level == null) level = server.m_129783_();
        BlockPos at = old.m_8961_() != null ? old.m_8961_() : level.m_220360_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_36316_());
        fresh.m_9015_(old, false);
        fresh.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, old.m_8962_(), 0);
        attach(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
    }

    /** Prints the screen when it changes and the sounds the client started. */
    private void report() {
        for (var played : mc.m_91106_().drain()) out.println("[sound] " + played);
        // Compares by identity, so a newly opened screen with the same title is printed again.
        if (mc.f_91080_ != shownScreen) {
            shownScreen = mc.f_91080_;
            if (shownScreen == null) { out.println("[screen] closed"); return; }
            StringBuilder text = new StringBuilder("[screen] " + shownScreen.getTitle().getString());
            var buttons = shownScreen.buttons();
            for (int i = 0; i < buttons.size(); i++) text.append("  [").append(i).append("] ").append(buttons.get(i).getMessage().getString());
            out.println(text);
        }
    }
}
