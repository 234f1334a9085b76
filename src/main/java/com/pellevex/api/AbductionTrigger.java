/*
 * Single-method contract that abducts a player for a given reason and reports whether it
 * succeeded.
 */
package com.pellevex.api;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface AbductionTrigger {
    boolean abduct(ServerPlayer player, String reason);
}
