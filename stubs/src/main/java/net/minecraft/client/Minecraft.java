// Stand-in for Minecraft's net.minecraft.client.Minecraft, here so the project runs without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one in-process client: its level and player are the local player's, taken from the player source each tick. */
public class Minecraft {
    private static Minecraft instance;

    public Level f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();

    private final Window window = new Window(480, 270, 2);
    private final SoundManager soundManager = new SoundManager();
    private final SkinManager skinManager = new SkinManager();
    private final ForgeGui gui = new ForgeGui(this);
    private Supplier<? extends Player> playerSource = () -> null;
    private ClientPacketListener connection;
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private List<String> lastFrameText = List.of();
    private List<String> lastFrameEntities = List.of();

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public SoundManager m_91106_() { return soundManager; }
    public Window m_91268_() { return window; }
    public SkinManager m_91109_() { return skinManager; }
    public ClientPacketListener m_91403_() { return connection; }
    public ForgeGui gui() { return gui; }

    /**
     * Paused whenever the open screen pauses, while Minecraft also needs a single-player server
     * not opened to LAN and updates the flag once per tick.
     */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /**
     * Null just closes the screen, while Minecraft opens the title screen when there is no level
     * and the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen) old.removed();
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.m_85445_(), window.m_85446_());
    }

    /** The client follows this local player (looked up again each tick, so a respawned player object is picked up). */
    public void follow(Supplier<? extends Player> source) {
        playerSource = source == null ? () -> null : source;
        syncWithPlayer();
    }

    public void setPlayer(Player player) { follow(() -> player); }

    public void syncWithPlayer() {
        Player player = playerSource.get();
        if (player == null) {
            if (f_91074_ != null) { m_91152_(null); soundManager.stopAll(); }
            f_91074_ = null;
            f_91073_ = null;
            connection = null;
            return;
        }
        f_91074_ = player;
        f_91073_ = player.m_9236_();
        if (connection == null) connection = new ClientPacketListener(this);
        // A menu the server closed (or replaced) takes its screen with it.
        if (f_91080_ instanceof AbstractContainerScreen<?> screen && player.f_36096_ != screen.getMenu()) m_91152_(null);
    }

    /**
     * Only syncs with the player, ticks the screen and posts the start and end tick events, while
     * Minecraft's tick also runs input, the level and the GUI.
     */
    public void tick() {
        syncWithPlayer();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void renderGui(GuiGraphics graphics, float partialTick) {
        if (f_91073_ != null && (!f_91066_.f_92062_ || f_91080_ != null)) gui.render(graphics, partialTick);
        if (f_91080_ != null) {
            Screen screen = f_91080_;
            screen.m_88315_(graphics, -1, -1, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, -1, -1, partialTick));
        }
    }

    public BufferedImage screenshot() {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        int scale = window.guiScale();
        BufferedImage image = new BufferedImage(window.m_85445_() * scale, window.m_85446_() * scale, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image, scale);
        graphics.m_280509_(0, 0, window.m_85445_(), window.m_85446_(), f_91073_ == null ? 0xFF1E1E1E : 0xFF4A5A6A);
        lastFrameEntities = renderEntities();
        renderGui(graphics, 0.0F);
        graphics.close();
        lastFrameText = List.copyOf(graphics.texts());
        return image;
    }

    public List<String> lastFrameText() { return lastFrameText; }

    /** The entities drawn in the last screenshot, each as its type and the texture its renderer chose. */
    public List<String> lastFrameEntities() { return lastFrameEntities; }

    /** The world's part of a frame: each entity within 64 blocks of the player goes through its renderer. */
    private List<String> renderEntities() {
        List<String> drawn = new ArrayList<>();
        if (f_91073_ == null || f_91074_ == null) return drawn;
        for (Entity entity : f_91073_.entityList()) {
            // Only entities within 64 blocks (squared distance over 4096) are skipped, while
            // Minecraft culls by render distance and view frustum.
            if (entity == f_91074_ || entity.m_20280_(f_91074_) > 64 * 64) continue;
            EntityRenderer<? super Entity> renderer = getEntityRenderer(entity);
            if (renderer == null) continue;
            renderer.render(entity, entity.m_146908_(), 0.0F, new PoseStack());
            drawn.add(entity.m_6095_().idInternal() + " " + renderer.m_5478_(entity));
        }
        return drawn;
    }

    public synchronized Map<EntityType<?>, EntityRenderer<?>> entityRenderers() {
        if (renderers == null)
            renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(EntityModelSet.createDefault()));
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getEntityRenderer(T entity) {
        return (EntityRenderer<? super T>) entityRenderers().get(entity.m_6095_());
    }
}
