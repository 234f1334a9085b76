// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation, here so the project runs without the game.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/**
 * Orders by the whole ns:path text in this stub, unlike Minecraft, which compares paths first and
 * namespaces only on a tie.
 */
public record ResourceLocation(String namespace, String path) implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> f_135803_ = Codec.STRING.comapFlatMap(s -> {
        ResourceLocation r = m_135820_(s);
        return r != null ? DataResult.success(r) : DataResult.error("Not a valid resource location: " + s);
    }, ResourceLocation::toString);

    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
    }

    public ResourceLocation(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }

    public static ResourceLocation m_135820_(String id) {
        try { return new ResourceLocation(id); } catch (RuntimeException e) { return null; }
    }

    public String m_135827_() { return namespace; }
    public String m_135815_() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
