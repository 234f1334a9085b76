// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, here so the project runs without the game.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.RegistryManager;

/** The server: levels by key, players, data read from the class path, difficulty, ticking. */
public class MinecraftServer {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("MinecraftServer");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final LootDataManager lootData = new LootDataManager();
    private final RecipeManager recipeManager = new RecipeManager();
    private Commands commands;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    /**
     * Call after the mods are loaded (their generator codecs). The overworld is flat, grass at y 64,
     * plains where x >= 0 and snowy plains where x < 0; each data/<ns>/dimension/<id>.json adds a
     * level whose generator is decoded by the codec registered under its type. Also reads loot
     * tables, damage types and worldgen structures.
     */
    public void createLevels() {
        Holder<Biome> warm = Holder.m_205709_(Biome.named(new ResourceLocation("minecraft", "plains")));
        Holder<Biome> cold = Holder.m_205709_(Biome.named(new ResourceLocation("minecraft", "snowy_plains")));
        var biomes = new BiomeSource() {
            @Override public Holder<Biome> biomeAt(int x, int y, int z) { return x >= 0 ? warm : cold; }
        };
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, DimensionType.OVERWORLD, new FlatLevelSource(biomes, 64), 0L));
        Map<ResourceLocation, JsonElement> types = readDataJson("dimension_type");
        readDataJson("dimension").forEach((id, json) -> {
            JsonObject stem = json.getAsJsonObject();
            JsonElement type = types.get(new ResourceLocation(stem.get("type").getAsString()));
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.put(key, new ServerLevel(this, key, type == null ? DimensionType.OVERWORLD : DimensionType.fromJson(type.getAsJsonObject()),
                    decodeGenerator(stem.getAsJsonObject("generator")), 0L));
        });
        lootData.load(readDataJson("loot_tables"));
        var damageTypes = registryAccess.registry(Registries.f_268580_);
        readDataJson("damage_type").forEach((id, json) -> damageTypes.register(id, DamageType.fromJson(json.getAsJsonObject())));
        var structures = registryAccess.registry(Registries.f_256944_);
        readDataJson("worldgen/structure").forEach((id, json) -> structures.register(id, new Structure(json.getAsJsonObject())));
    }

    @SuppressWarnings("unchecked")
    private static ChunkGenerator decodeGenerator(JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        var codec = (Codec<? extends ChunkGenerator>) RegistryManager.registry(Registries.f_256783_).getValue(type);
        if (codec == null) throw new IllegalStateException("No chunk generator type " + type + " is registered");
        return codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, message -> LOGGER.error("Generator {}: {}", type, message));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public RegistryAccess m_206579_() { return registryAccess; }
    public LootDataManager m_278653_() { return lootData; }
    public RecipeManager m_129894_() { return recipeManager; }
    public Difficulty difficultyInternal() { return difficulty; }
    /**
     * The forced flag is ignored and the value is always taken here; Minecraft skips a change to a
     * locked difficulty unless it is forced, and keeps hardcore worlds on hard.
     */
    public void m_129827_(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }
    public int m_129921_() { return tickCount; }

    /** The server's commands, made (posting RegisterCommandsEvent) on first use. */
    public Commands m_129892_() { return commands == null ? commands = new Commands() : commands; }

    /** The console: permission 4, at the overworld spawn, output to the log. */
    public CommandSourceStack m_129893_() {
        // With no overworld yet, as before createLevels, this throws here; Minecraft's server
        // falls back to the origin for the position.
        ServerLevel overworld = m_129783_();
        return new CommandSourceStack(m -> LOGGER.info("[Server] {}", m.getString()), Vec3.m_82512_(overworld.m_220360_()), overworld, 4, "Server", null, this);
    }

    /** One tick: ServerTickEvent START, every level's tickLevel(), END. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tickLevel();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stopInternal() { }

    /** Every data/<ns>/<folder>/<path>.json on the class path (directories and jars), by <ns>:<path>. */
    public static Map<ResourceLocation, JsonElement> readDataJson(String folder) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (var entry : Collections.list(jar.entries())) {
                        String[] parts = entry.getName().split("/", 3);
                        if (parts.length == 3 && parts[0].equals("data") && parts[2].startsWith(folder + "/") && parts[2].endsWith(".json"))
                            out.put(new ResourceLocation(parts[1], parts[2].substring(folder.length() + 1, parts[2].length() - 5)),
                                    JsonParser.parseReader(new InputStreamReader(jar.getInputStream(entry), StandardCharsets.UTF_8)));
                    }
                } else if (root.getProtocol().equals("file")) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve(folder);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                    String path = dir.relativize(file).toString().replace('\\', '/');
                                    out.put(new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                            JsonParser.parseString(Files.readString(file)));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read data/" + folder, e);
        }
        return out;
    }
}
