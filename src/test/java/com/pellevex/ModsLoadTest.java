/*
 * Checks that both mods load and that every RegistryObject field of the listed holder classes
 * resolves to a value found in a Forge registry. It also checks that each mod writes its config
 * file with a default value shown in it.
 */
package com.pellevex;

import static org.junit.jupiter.api.Assertions.*;

import com.pellevex.registry.*;
import dev.ixvaza.IxvaZa;
import java.lang.reflect.Field;
import java.nio.file.*;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.*;
import com.mojang.serialization.Codec;
import org.junit.jupiter.api.Test;
import testhost.Game;

class ModsLoadTest {
    @Test
    void bothModsRegisterEverythingAndWriteTheirConfigs() throws Exception {
        Path dir = Files.createTempDirectory("config");
        // The config directory is redirected before the game is obtained, so the files read at the
        // end are looked up in this temporary directory.
        ModLoader.configDir = dir;
        String out = Game.get().output();
        assertTrue(out.contains("Loaded mod schism") && out.contains("Loaded mod ixvaza"), out);
        int count = 0;
        for (Class<?> c : new Class<?>[] {SchismBlocks.class, SchismItems.class, SchismEntities.class, SchismMenus.class,
                SchismRecipes.class, SchismSounds.class, SchismChunkGenerators.class, IxvaZa.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != RegistryObject.class) continue;
                f.setAccessible(true);
                RegistryObject<?> ro = (RegistryObject<?>) f.get(null);
                assertTrue(ro.isPresent(), ro.toString());
                if (ro.get() instanceof EntityType<?> type) assertNotNull(ModLoader.attributesFor(type), ro + " has no attributes");
                // A Codec value passes without a registry lookup. Anything else must be the very
                // instance stored under its id in one of the registries exposed as public fields
                // of ForgeRegistries.
                boolean registered = ro.get() instanceof Codec;
                for (Field r : ForgeRegistries.class.getFields()) registered |= ((IForgeRegistry<?>) r.get(null)).getValue(ro.getId()) == ro.get();
                assertTrue(registered, ro + " is not in its registry");
                count++;
            }
        }
        assertEquals(57, count);
        assertTrue(Files.readString(dir.resolve("schism-server.toml")).contains("corruptionTicks = 18000"));
        assertTrue(Files.readString(dir.resolve("ixvaza-common.toml")).contains("naturalEncounters = true"));
    }
}
