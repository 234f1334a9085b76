/*
 * Keeps one ServerIdentitySessionService per MinecraftServer. Each is created on first lookup and
 * removed on stop. Both methods lock on the class, and the weak keys let an entry be collected
 * once its server is no longer referenced.
 */
package com.pellevex;

import com.pellevex.identity.ServerIdentitySessionService;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public final class SchismServices {
    private static final Map<MinecraftServer, ServerIdentitySessionService> IDENTITIES = new WeakHashMap<>();
    public static synchronized ServerIdentitySessionService identity(MinecraftServer server) { return IDENTITIES.computeIfAbsent(server, ServerIdentitySessionService::new); }
    public static synchronized void stop(MinecraftServer server) { IDENTITIES.remove(server); }
    private SchismServices() { }
}
