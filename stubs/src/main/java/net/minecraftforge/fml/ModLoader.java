// Stand-in for Forge's mod loader (FML), here so the project runs without the game.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

/**
 * Loads the mods on the classpath: finds them from META-INF/mods.toml and their @Mod classes, constructs each
 * with its own mod bus, registers @Mod.EventBusSubscriber classes, loads configs, then fires registration,
 * attribute creation, common setup, client setup and the client registration events (client dist: layer
 * definitions, renderers, key mappings, GUI overlays), and the creative tab contents. Entry point: loadMods(dist).
 */
public final class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<Path> ROOTS = new ArrayList<>();
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> CREATIVE_TABS = new LinkedHashMap<>();
    /** Where config files live; defaults written there when absent. */
    public static Path configDir = Paths.get(System.getProperty("forge.configDir", "config"));

    public static synchronized List<ModContainer> loadMods(Dist dist) {
        if (!MODS.isEmpty()) throw new IllegalStateException("Mods are already loaded");
        FMLEnvironment.dist = dist;
        List<String> modIds = findModIds();
        List<Class<?>> annotated = scan(Mod.class, Mod.EventBusSubscriber.class);
        for (String modId : modIds) {
            Class<?> modClass = annotated.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class found"));
            MODS.add(new ModContainer(modId, modClass));
        }
        for (ModContainer mod : MODS) {
            ModLoadingContext.get().setActiveContainer(mod);
            try {
                mod.setMod(mod.getModClass().getDeclaredConstructor().newInstance());
                for (Class<?> c : annotated) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
                    String owner = sub.modid().isEmpty() ? MODS.get(0).getModId() : sub.modid();
                    if (!owner.equals(mod.getModId())) continue;
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.getEventBus() : MinecraftForge.EVENT_BUS).register(c);
                }
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Constructing mod " + mod.getModId() + " failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + mod.getModId(), e);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
        }
        // Every config whose type is not CLIENT loads here at startup, from configDir; Forge loads
        // SERVER configs only when a server starts, from that world's serverconfig folder.
        for (ModContainer mod : MODS)
            for (ModConfig config : mod.getConfigs())
                if (config.getType() != ModConfig.Type.CLIENT || dist == Dist.CLIENT) config.load(configDir);

        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
        for (ForgeRegistry<?> r : RegistryManager.all()) if (!order.contains(r)) order.add(r);
        for (ForgeRegistry<?> r : order) postModEvent(new RegisterEvent(r));

        postModEvent(new EntityAttributeCreationEvent(ATTRIBUTES));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        // Each mod gets the event in turn on the calling thread, and the queued work runs right
        // after; Forge dispatches setup events to mods in parallel and runs queued work on the
        // main thread afterwards.
        postModEvent(common);
        common.runEnqueuedWork();
        if (dist == Dist.CLIENT) {
            ParallelDispatchEvent client = new FMLClientSetupEvent();
            postModEvent(client);
            client.runEnqueuedWork();
            postModEvent(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions());
            postModEvent(new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers());
            postModEvent(new net.minecraftforge.client.event.RegisterKeyMappingsEvent());
            for (ModContainer mod : MODS) post(mod, new net.minecraftforge.client.event.RegisterGuiOverlaysEvent(mod.getModId()));
        }
        // Fires once per tab during loading and keeps the entries; Forge fires it whenever tab
        // contents are rebuilt, and for mod-registered tabs too, whereas here only static
        // ResourceKey fields of CreativeModeTabs are visited.
        for (ResourceKey<CreativeModeTab> tab : creativeTabKeys()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            postModEvent(event);
            CREATIVE_TABS.put(tab, List.copyOf(event.getEntries()));
        }
        return List.copyOf(MODS);
    }

    public static void postModEvent(Event event) {
        for (ModContainer mod : MODS) post(mod, event);
    }

    private static void post(ModContainer mod, Event event) {
        ModLoadingContext.get().setActiveContainer(mod);
        try {
            mod.getEventBus().post(event);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    public static List<ModContainer> mods() { return List.copyOf(MODS); }

    /** The attributes the mods gave their living entity types in EntityAttributeCreationEvent, or null. */
    public static AttributeSupplier attributesFor(EntityType<?> type) { return ATTRIBUTES.get(type); }

    public static Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabContents() { return CREATIVE_TABS; }

    @SuppressWarnings("unchecked")
    private static List<ResourceKey<CreativeModeTab>> creativeTabKeys() {
        List<ResourceKey<CreativeModeTab>> keys = new ArrayList<>();
        for (Field f : CreativeModeTabs.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
            try {
                f.setAccessible(true);
                keys.add((ResourceKey<CreativeModeTab>) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    /** Mod ids in mods.toml order; remembers the classpath roots (directory or jar) holding a mods.toml. */
    private static List<String> findModIds() {
        List<String> ids = new ArrayList<>();
        try {
            for (URL url : java.util.Collections.list(Thread.currentThread().getContextClassLoader().getResources(MODS_TOML))) {
                Path root = url.getProtocol().equals("jar")
                        ? Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                        : Paths.get(url.toURI()).getParent().getParent();
                if (!ROOTS.contains(root)) ROOTS.add(root);
                try (InputStream in = url.openStream()) {
                    Config toml = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (Config m : toml.<List<Config>>getOrElse("mods", List.of())) ids.add(m.get("modId"));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read " + MODS_TOML, e);
        }
        if (ids.isEmpty()) throw new IllegalStateException("No " + MODS_TOML + " on the classpath");
        return ids;
    }

    /** Classes in the mods' roots carrying one of the annotations; class files are checked for the name first, matches loaded uninitialized. */
    @SafeVarargs
    public static List<Class<?>> scan(Class<? extends Annotation>... annotations) {
        if (ROOTS.isEmpty()) findModIds();
        Set<Class<?>> found = new LinkedHashSet<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (Path root : ROOTS) {
            try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
                 Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
                Path base = jar == null ? root : jar.getPath("/");
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String bytes = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
                    // Picks classes whose raw bytes contain the annotation's internal name up to
                    // any '$' (Mod$EventBusSubscriber is looked for as its outer Mod), then loads
                    // them uninitialized to check; Forge reads annotations from class files with
                    // ASM and loads none while scanning.
                    if (Arrays.stream(annotations).noneMatch(a -> bytes.contains(a.getName().replace('.', '/').split("\\$")[0]))) continue;
                    String name = base.relativize(p).toString().replace('/', '.').replace('\\', '.');
                    try {
                        Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, loader);
                        for (Class<? extends Annotation> a : annotations) if (c.isAnnotationPresent(a)) found.add(c);
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // a class that cannot be loaded has no usable annotation
                    }
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException("Cannot scan " + root, e);
            }
        }
        return new ArrayList<>(found);
    }

    private ModLoader() { }
}
