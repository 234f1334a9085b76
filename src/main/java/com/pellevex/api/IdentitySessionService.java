/*
 * Server-side session contract that extends the abduction trigger. It adds lookup by player id,
 * abduction on death, the hospital puzzle steps (wire insertion, acid synthesis, melting bars, the
 * intake panel), leaving, escaping and a periodic tick.
 */
package com.pellevex.api;

import com.pellevex.identity.IdentitySession;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public interface IdentitySessionService extends AbductionTrigger {
    Optional<IdentitySession> find(UUID playerId);
    boolean abductOnDeath(ServerPlayer player, String cause);
    boolean insertCircuitWire(ServerPlayer player);
    void recordAcidSynthesized(ServerPlayer player);
    boolean meltRustedBars(ServerPlayer player);
    boolean openIntakePanel(ServerPlayer player, BlockPos position);
    boolean leaveHospital(ServerPlayer player, BlockPos position);
    boolean escape(ServerPlayer player);
    void tick();
}
