// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig, here so the project runs without the game.
package net.minecraftforge.fml.config;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml");
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    /**
     * This stub reads, corrects and writes back the TOML file in this one call; in Forge the
     * config tracker does the loading, not ModConfig.
     */
    public void load(Path dir) {
        try {
            Files.createDirectories(dir);
            Path file = dir.resolve(fileName);
            CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
            boolean existed = Files.exists(file);
            config.load();
            boolean changed = spec.load(config, config::save);
            if (!existed || changed) config.save();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException("Cannot load config " + fileName, e);
        }
    }
}
