/*
 * Holds a fixed catalogue of four hospital layouts, each a set of block offsets for stations,
 * wires, reagents, a medical spot and a guard, all built at height 1 by pos. create turns a victim
 * UUID into a seeded shuffle of that catalogue and picks an entry by revision, so raising the
 * revision steps through the layouts in an order fixed for that victim. The other methods measure
 * a layout: station distance, the closest pair of item spots, and whether it shares no item spot
 * with an earlier layout.
 */
package com.pellevex.identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public record HospitalLayout(
        BlockPos generatorOffset,
        BlockPos chemistryOffset,
        List<BlockPos> wireOffsets,
        List<BlockPos> reagentOffsets,
        BlockPos medicalOffset,
        BlockPos guardOffset
) {
    /**
     * Every entry has five wire and four reagent offsets, which gives twelve item spots per
     * layout.
     */
    private static final List<HospitalLayout> CONFIGURATIONS = List.of(
            layout(pos(7, 8), pos(35, -10), List.of(pos(6, -14), pos(13, 14), pos(19, -7), pos(26, 14), pos(34, 7)), List.of(pos(11, -7), pos(17, -14), pos(23, 7), pos(30, -14)), pos(37, 14), pos(24, 1)),
            layout(pos(12, -13), pos(35, 10), List.of(pos(7, 14), pos(14, 7), pos(20, -14), pos(27, 7), pos(34, -7)), List.of(pos(6, -7), pos(16, 14), pos(26, -7), pos(37, -14)), pos(29, -14), pos(17, -1)),
            layout(pos(18, 7), pos(7, -14), List.of(pos(6, 14), pos(12, -7), pos(20, 14), pos(27, -7), pos(37, 13)), List.of(pos(18, -14), pos(25, 7), pos(31, -14), pos(37, -7)), pos(29, 14), pos(31, 1)),
            layout(pos(25, 12), pos(13, -14), List.of(pos(7, -7), pos(11, 14), pos(18, -7), pos(25, -7), pos(35, 7)), List.of(pos(6, 7), pos(13, 7), pos(19, 14), pos(37, -13)), pos(30, 14), pos(36, 1))
    );

    /**
     * List.copyOf stores unmodifiable copies, so a list the caller keeps changing cannot alter a
     * layout; it throws on a null list or a null element.
     */
    public HospitalLayout {
        wireOffsets = List.copyOf(wireOffsets);
        reagentOffsets = List.copyOf(reagentOffsets);
    }

    public static HospitalLayout create(UUID victimId, long instanceId, int revision) {
        // XORs the high half of the UUID with the low half rotated left by 19 bits, so the same
        // UUID always yields the same seed and the same shuffle order.
        long stableSeed = victimId.getMostSignificantBits()
                ^ Long.rotateLeft(victimId.getLeastSignificantBits(), 19);
        List<HospitalLayout> shuffled = new ArrayList<>(CONFIGURATIONS);
        Collections.shuffle(shuffled, new Random(stableSeed));
        // floorMod keeps any revision in range, negatives included: with four layouts, revision 5
        // picks index 1 and revision -1 picks index 3.
        return shuffled.get(Math.floorMod(revision, shuffled.size()));
    }

    public int stationSeparation() {
        return manhattan(generatorOffset, chemistryOffset);
    }

    /**
     * The order is generator, chemistry, wires, reagents, medical; guardOffset is left out, so it
     * takes no part in the separation or movement checks.
     */
    public List<BlockPos> itemOffsets() {
        List<BlockPos> result = new ArrayList<>(2 + wireOffsets.size() + reagentOffsets.size() + 1);
        result.add(generatorOffset);
        result.add(chemistryOffset);
        result.addAll(wireOffsets);
        result.addAll(reagentOffsets);
        result.add(medicalOffset);
        return List.copyOf(result);
    }

    public int minimumItemSeparation() {
        List<BlockPos> items = itemOffsets();
        int minimum = Integer.MAX_VALUE;
        // Visits every unordered pair once, so twelve spots give 66 pairs; there are always at
        // least three spots, so the MAX_VALUE starting value is always replaced.
        for (int first = 0; first < items.size(); first++) {
            for (int second = first + 1; second < items.size(); second++) {
                minimum = Math.min(minimum, manhattan(items.get(first), items.get(second)));
            }
        }
        return minimum;
    }

    /**
     * Relies on BlockPos value equality in the HashSet; the result is true only when no item spot
     * of this layout appears anywhere in the previous one, so comparing a layout with itself gives
     * false.
     */
    public boolean movesEveryItemFrom(HospitalLayout previous) {
        Set<BlockPos> previousPositions = new HashSet<>(previous.itemOffsets());
        return itemOffsets().stream().noneMatch(previousPositions::contains);
    }

    private static HospitalLayout layout(BlockPos generator, BlockPos chemistry, List<BlockPos> wires,
            List<BlockPos> reagents, BlockPos medical, BlockPos guard) {
        return new HospitalLayout(generator, chemistry, wires, reagents, medical, guard);
    }

    private static BlockPos pos(int x, int z) {
        return new BlockPos(x, 1, z);
    }

    /**
     * Sums the absolute differences of the values read by m_123341_ and m_123343_; no other
     * coordinate counts toward the distance.
     */
    private static int manhattan(BlockPos first, BlockPos second) {
        return Math.abs(first.m_123341_() - second.m_123341_())
                + Math.abs(first.m_123343_() - second.m_123343_());
    }
}
