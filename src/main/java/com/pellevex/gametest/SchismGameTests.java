/*
 * Runs server-side game tests for the schism content. Each static method creates entities, players
 * or services inside an empty test template, drives them through their public entry points, and
 * fails with a descriptive message when a state is not as expected. Most tests stand alone. The
 * abduction test is one long scripted life cycle: abduction on death, hospital generation, guard
 * respawn, layout reroll, puzzle completion and final discharge. Each of its steps depends on the
 * world and session state left by the step before. A private helper scans containers for a
 * required item.
 */
package com.pellevex.gametest;

import com.mojang.authlib.GameProfile;
import com.pellevex.SchismServices;
import com.pellevex.api.HospitalInstanceAllocator;
import com.pellevex.block.ElevatorBoundaryBlock;
import com.pellevex.block.HospitalLightBlock;
import com.pellevex.entity.HospitalGuardEntity;
import com.pellevex.entity.HospitalPatientEntity;
import com.pellevex.entity.SkinFlayerEntity;
import com.pellevex.entity.SkinWalkerEntity;
import com.pellevex.entity.SurgicalCrawlerEntity;
import com.pellevex.entity.WardShadeEntity;
import com.pellevex.identity.HospitalLayout;
import com.pellevex.identity.IdentitySession;
import com.pellevex.identity.InventoryEscrow;
import com.pellevex.identity.PuzzleProgress;
import com.pellevex.identity.ServerIdentitySessionService;
import com.pellevex.registry.SchismBlocks;
import com.pellevex.registry.SchismEntities;
import com.pellevex.registry.SchismItems;
import com.pellevex.world.SchismDimensions;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Groups every annotated method under the "schism" namespace. Template prefixing is disabled, so
 * the "empty" template name is used exactly as written instead of being prefixed with the class
 * name.
 */
@GameTestHolder("schism")
@PrefixGameTestTemplate(false)
public final class SchismGameTests {
    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void puzzleOrderIsAuthoritative(GameTestHelper helper) {
        // Uses PuzzleProgress on its own, with no world, so only the ordering rules held in that
        // object are tested. The bars must refuse to melt until five wires are inserted and acid
        // is marked. The abduction test below repeats the same five-wire count through the
        // service.
        PuzzleProgress progress = new PuzzleProgress();
        helper.m_277053_(progress.meltBars(), "Bars melted before power and acid were complete");
        for (int index = 0; index < 5; index++) {
            progress.insertWire();
        }
        progress.markAcidSynthesized();
        helper.m_246336_(progress.meltBars(), "Completed puzzle could not melt bars");
        helper.m_246336_(progress.canEscape(), "Completed puzzle did not unlock escape");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void hauntingCureRecipeLoads(GameTestHelper helper) {
        // Looks the recipe up by id and turns an empty Optional into null. That lets the load
        // check fail with a message instead of an exception. The check on the output item runs
        // only when the recipe exists.
        Recipe<?> recipe = helper.m_177100_().m_7465_()
                .m_44043_(new ResourceLocation("schism", "haunting_cure"))
                .orElse(null);
        helper.m_246336_(recipe != null, "Haunting Cure shaped recipe did not load");
        if (recipe != null) {
            helper.m_246336_(
                    recipe.m_8043_(helper.m_177100_().m_9598_()).m_150930_(SchismItems.HAUNTING_CURE.get()),
                    "Haunting Cure recipe produces the wrong item");
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void skinFlayerRejectsDamage(GameTestHelper helper) {
        // Spawns the flayer and hits it for 10,000 damage. The hit must be refused and the flayer
        // must stay alive. Afterwards vaporizeForEscape, the removal path used at escape time, is
        // called.
        SkinFlayerEntity flayer = helper.m_177321_(SchismEntities.SKIN_FLAYER.get(), 1, 2, 1);
        helper.m_277053_(
                flayer.m_6469_(flayer.m_269291_().m_269264_(), 10_000.0F), "Skin Flayer accepted damage");
        helper.m_246336_(flayer.m_6084_(), "Skin Flayer died before victim escape");
        flayer.vaporizeForEscape();
        helper.m_177412_();
    }

    @GameTest(
            templateNamespace = "schism",
            m_177046_ = "empty",
            m_177042_ = 200)
    public static void limboGeneratorCreatesSkyVoidInsteadOfEndlessHospital(GameTestHelper helper) {
        // Fetches the limbo level from the server by its key. A null level fails the test and
        // returns early, so the block reads below never run against a missing level.
        ServerLevel level = helper.m_177100_().m_7654_().m_129880_(SchismDimensions.LIMBO_HOSPITAL);
        helper.m_246336_(level != null, "Limbo hospital dimension was not registered");
        if (level == null) {
            return;
        }
        // Loads a chunk far from the origin and samples one block inside it. Worked numbers: x =
        // 123456 * 16 + 1 = 1975297 and z = -234567 * 16 + 1 = -3753071, read at y 176, which must
        // be air.
        int chunkX = 123456;
        int chunkZ = -234567;
        level.m_6325_(chunkX, chunkZ);
        BlockPos floorSample = new BlockPos(chunkX * 16 + 1, 176, chunkZ * 16 + 1);
        // On failure the message also names the sampled state and the class of the level's
        // generator object, so the source of the terrain shows up in the test report.
        helper.m_246336_(
                level.m_8055_(floorSample).m_60795_(),
                "The crisis dimension still generated an endless hospital floor; got " + level.m_8055_(floorSample)
                        + " from " + level.m_7726_().m_8481_().getClass().getName());
        // The second sample is offset seven upward from the first, to y 183, where the message
        // places a hospital ceiling. It must be air as well.
        helper.m_246336_(
                level.m_8055_(floorSample.m_6630_(7)).m_60795_(),
                "The crisis dimension still generated an endless hospital ceiling");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void hospitalStructuresAreRegisteredForLocate(GameTestHelper helper) {
        // Reads the structure registry from the server's registry access. Only the presence of the
        // three hospital structure ids is checked, not where they generate.
        Registry<Structure> structures = helper.m_177100_().m_9598_().m_175515_(Registries.f_256944_);
        helper.m_246336_(
                structures.m_7804_(new ResourceLocation("schism", "abandoned_ward")),
                "schism:abandoned_ward is missing from the structure registry");
        helper.m_246336_(
                structures.m_7804_(new ResourceLocation("schism", "operating_theater")),
                "schism:operating_theater is missing from the structure registry");
        helper.m_246336_(
                structures.m_7804_(new ResourceLocation("schism", "morgue")),
                "schism:morgue is missing from the structure registry");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void skinWalkerIsHittableButCannotBeWornDown(GameTestHelper helper) {
        // Creates the walker without adding it to the world and moves it to template-relative (1,
        // 2, 1), converted to world coordinates by the helper. It must stay outside the world
        // because the last check tries to add this same instance.
        SkinWalkerEntity walker = SchismEntities.SKIN_WALKER.get().m_20615_(helper.m_177100_());
        walker.m_20035_(helper.m_177449_(new BlockPos(1, 2, 1)), 0.0F, 0.0F);
        // Health is recorded before the 8-point hit. The hit must register, yet health must stay
        // equal and the walker must stay alive.
        float startingHealth = walker.m_21223_();
        helper.m_246336_(
                walker.m_6469_(walker.m_269291_().m_269264_(), 8.0F),
                "Skin Walker did not register the hit");
        helper.m_246336_(
                walker.m_21223_() == startingHealth,
                "Skin Walker permanently lost health");
        helper.m_246336_(walker.m_6084_(), "Skin Walker died from a normal hit");
        // A block is one metre, so a height of 3.0 is just under ten feet (3.048 m). That makes it
        // the lower bound for the height named in the message.
        helper.m_246336_(
                walker.m_20206_() >= 3.0F,
                "Skin Walker collision height is not approximately ten feet");
        // A new fake player with a random UUID is placed 2 blocks along x from the walker and set
        // as its victim. applyPreAbductionBlindness must accept that distance as inside abduction
        // range and must apply the effect checked next.
        GameProfile profile =
                new GameProfile(UUID.randomUUID(), "schism_blindness_test");
        ServerPlayer threatened =
                FakePlayerFactory.get(helper.m_177100_(), profile);
        threatened.m_7678_(walker.m_20185_() + 2.0, walker.m_20186_(), walker.m_20189_(), 0.0F, 0.0F);
        walker.setVictim(threatened.m_20148_());
        helper.m_246336_(
                walker.applyPreAbductionBlindness(threatened),
                "Skin Walker did not recognize a victim in abduction range");
        helper.m_246336_(
                threatened.m_21023_(MobEffects.f_19610_),
                "Victim was not blinded before the Skin Walker killing range");

        // Writes a 47-tick jumpscare cooldown into a tag and loads it into a second walker created
        // fresh. Reading back exactly 47 shows the limiter is part of the saved data. The copy is
        // then discarded.
        walker.delayJumpscare(47);
        CompoundTag persisted = new CompoundTag();
        walker.m_7380_(persisted);
        SkinWalkerEntity restored = SchismEntities.SKIN_WALKER.get().m_20615_(helper.m_177100_());
        helper.m_246336_(restored != null, "Could not create recovery Skin Walker");
        if (restored != null) {
            restored.m_7378_(persisted);
            helper.m_246336_(
                    restored.jumpscareCooldownTicks() == 47,
                    "Jumpscare limiter did not survive entity persistence");
            restored.m_146870_();
        }
        // Adding the original walker to the level is expected to fail and to leave it marked
        // removed. The messages describe this entity as a legacy hunter that is retired when it
        // enters a level.
        helper.m_277053_(
                helper.m_177100_().m_7967_(walker),
                "Legacy hunter was allowed to join the world");
        helper.m_246336_(walker.m_213877_(), "Legacy hunter was not retired on load");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void allocatedInstancesDoNotOverlap(GameTestHelper helper) {
        // The lambda implements the allocator's single abstract method as a constant 0, so
        // cellOrigin must be a default method that works from the index alone. Indices 0 and 1
        // must lie at least 1024 apart on x. Index 1024 is expected to start a new row at least
        // 1024 away on z.
        HospitalInstanceAllocator allocator = () -> 0L;
        BlockPos first = allocator.cellOrigin(0L);
        BlockPos second = allocator.cellOrigin(1L);
        BlockPos row = allocator.cellOrigin(1024L);
        helper.m_246336_(
                Math.abs(second.m_123341_() - first.m_123341_()) >= 1024,
                "Adjacent allocations overlap on X");
        helper.m_246336_(
                Math.abs(row.m_123343_() - first.m_123343_()) >= 1024,
                "Adjacent allocation rows overlap on Z");
        helper.m_177412_();
    }

    @GameTest(
            templateNamespace = "schism",
            m_177046_ = "empty",
            m_177042_ = 200)
    public static void inventoryEscrowIsInaccessibleAndRestorable(GameTestHelper helper) {
        // Uses the factory's shared fake player for this level. Its inventory is therefore emptied
        // before seeding and again before success, so no stack carries over into other tests.
        ServerPlayer victim = FakePlayerFactory.getMinecraft(helper.m_177100_());
        victim.m_150109_().m_6211_();
        victim.m_150109_().m_36054_(new ItemStack(Items.f_42522_));
        // capture must take the stack out of the live inventory. restore must put it back and
        // leave the escrow empty, so after each step the stack exists in exactly one place.
        InventoryEscrow escrow = InventoryEscrow.capture(victim);
        helper.m_277053_(
                victim.m_150109_().m_36063_(new ItemStack(Items.f_42522_)),
                "Escrowed inventory remained playable in limbo");
        escrow.restore(victim);
        helper.m_246336_(
                victim.m_150109_().m_36063_(new ItemStack(Items.f_42522_)),
                "Escrow did not restore the original inventory");
        helper.m_246336_(escrow.isEmpty(), "Escrow retained a duplicate after restoration");
        victim.m_150109_().m_6211_();
        helper.m_177412_();
    }

    @GameTest(
            templateNamespace = "schism",
            m_177046_ = "empty",
            m_177042_ = 400)
    public static void deathAbductionBindsHospitalRespawnUntilEscape(GameTestHelper helper) {
        // A new fake player with a random UUID keeps this session apart from the other tests'
        // identity sessions. Its inventory is emptied and then seeded with one stack, which is
        // tracked through escrow for the whole life cycle.
        ServerPlayer victim = FakePlayerFactory.get(
                helper.m_177100_(),
                new GameProfile(UUID.randomUUID(), "schism_abduction_test"));
        victim.m_150109_().m_6211_();
        victim.m_150109_().m_36054_(new ItemStack(Items.f_42522_));

        ServerIdentitySessionService service =
                SchismServices.identity(helper.m_177100_().m_7654_());
        // abductOnDeath must return true, remove the seeded stack from the inventory and bind the
        // respawn dimension to limbo, all before any respawn handling runs.
        helper.m_246336_(
                service.abductOnDeath(victim, "gametest_skin_walker_kill"),
                "Death-path abduction did not start");
        helper.m_277053_(
                victim.m_150109_().m_36063_(new ItemStack(Items.f_42522_)),
                "Victim inventory was not escrowed before death handling");
        helper.m_246336_(
                victim.m_8963_().equals(SchismDimensions.LIMBO_HOSPITAL),
                "Victim respawn was not bound to the hospital");

        // restoreVictimLocation must put the player into the limbo level. victimFloor, read from
        // the player and checked to be hospital floor, is the origin for every offset used later
        // in this test.
        service.restoreVictimLocation(victim);
        helper.m_246336_(
                victim.m_284548_().m_46472_().equals(SchismDimensions.LIMBO_HOSPITAL),
                "Respawn recovery did not place the victim in limbo");
        BlockPos victimFloor = victim.m_8961_().m_7495_();
        helper.m_246336_(
                victim.m_284548_().m_8055_(victimFloor).m_60713_(SchismBlocks.HOSPITAL_FLOOR.get()),
                "Allocated cell did not use the custom hospital floor");
        // The fixture at offset (14, 6, 0) must exist but stay unlit until the circuit is
        // finished. The same block is checked again after the five wire inserts.
        BlockPos entryLight = victimFloor.m_7918_(14, 6, 0);
        helper.m_246336_(
                victim.m_284548_().m_8055_(entryLight).m_60713_(SchismBlocks.HOSPITAL_LIGHT.get()),
                "Allocated hospital structure did not contain its ceiling fixtures");
        helper.m_277053_(
                victim.m_284548_().m_8055_(entryLight).m_61143_(
                        HospitalLightBlock.LIT),
                "Main ward lights were already powered before the circuit puzzle");
        // The block 66 along x from the origin must be air. This shows the allocated cell ends
        // before that point instead of running on as an endless floor.
        helper.m_246336_(
                victim.m_284548_().m_8055_(victimFloor.m_7918_(66, 0, 0)).m_60795_(),
                "Allocated hospital leaked into an endless dimension floor");
        // The guide is found by scanning the main inventory list for the item that also carries a
        // true "SchismHospitalGuide" tag in its data.
        helper.m_246336_(
                victim.m_150109_().f_35974_.stream().anyMatch(stack ->
                        stack.m_150930_(Items.f_42615_)
                                && stack.m_41782_()
                                && stack.m_41783_().m_128471_("SchismHospitalGuide")),
                "Victim did not receive the Patient Discharge Protocol");
        // Rebuilds the layout from the victim UUID, instance id and layout revision. The test
        // relies on HospitalLayout.create giving the same result for the same inputs, so it can
        // predict where generation placed each station. Stations must be at least 30 apart and
        // items at least 7 apart.
        IdentitySession firstSession = service.find(victim.m_20148_()).orElseThrow();
        HospitalLayout firstLayout =
                HospitalLayout.create(
                        victim.m_20148_(),
                        firstSession.instanceId(),
                        firstSession.hospitalLayoutRevision());
        helper.m_246336_(
                firstLayout.stationSeparation() >= 30 && firstLayout.minimumItemSeparation() >= 7,
                "Generator and chemistry bench were not distributed across the hospital");
        helper.m_246336_(
                victim.m_284548_().m_8055_(victimFloor.m_121955_(firstLayout.generatorOffset()))
                        .m_60713_(SchismBlocks.GENERATOR_CONSOLE.get()),
                "Randomized generator was not placed at its persisted layout position");
        helper.m_246336_(
                victim.m_284548_().m_8055_(victimFloor.m_121955_(firstLayout.chemistryOffset()))
                        .m_60713_(SchismBlocks.CHEMICAL_SYNTHESIS.get()),
                "Randomized chemistry bench was not placed at its persisted layout position");
        // Every monster count uses one box, from floor offset (-6, 0, -16) to (46, 7, 16). That is
        // 52 by 7 by 32 blocks, reaching from behind the entry up to the inner discharge door at x
        // 46.
        List<HospitalGuardEntity> generatedGuards = victim.m_284548_().m_45976_(
                HospitalGuardEntity.class,
                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)));
        // Exactly one guard is expected. The level must report its spot as free of collision, and
        // it must be bound to this victim's session.
        helper.m_246336_(
                generatedGuards.size() == 1 && victim.m_284548_().m_45786_(generatedGuards.get(0)),
                "Hospital monster spawned inside structure collision");
        helper.m_246336_(
                generatedGuards.get(0).sessionVictimId().filter(victim.m_20148_()::equals).isPresent(),
                "Hospital Guard was not bound to its isolated victim session");
        List<HospitalPatientEntity> patients = victim.m_284548_().m_45976_(
                HospitalPatientEntity.class,
                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)));
        // Four patients are expected, one per bed, and exactly two of them armed. All must be in
        // the state the message calls asleep and bound to this victim.
        helper.m_246336_(patients.size() == 4, "Every generated hospital bed was not occupied");
        helper.m_246336_(
                patients.stream().filter(HospitalPatientEntity::isArmed).count() == 2L,
                "The hospital did not choose exactly two dangerous bed patients");
        helper.m_246336_(
                patients.stream().allMatch(patient ->
                        patient.m_5803_()
                                && patient.sessionVictimId().filter(victim.m_20148_()::equals).isPresent()),
                "A bed patient was awake early or was not isolated to the abducted player");
        List<WardShadeEntity> wardShades = victim.m_284548_().m_45976_(
                WardShadeEntity.class,
                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)));
        List<SurgicalCrawlerEntity> surgicalCrawlers = victim.m_284548_().m_45976_(
                SurgicalCrawlerEntity.class,
                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)));
        // The private cell must contain no shades or crawlers inside the same box.
        helper.m_246336_(
                wardShades.isEmpty() && surgicalCrawlers.isEmpty(),
                "A non-Guard monster spawned inside the private hospital");

        // A 1000-point hit must kill the guard. The next check reads firstSession, which was
        // fetched before the hit, so it passes only if that object shows the replacement deadline
        // set after it.
        helper.m_246336_(
                generatedGuards.get(0).m_6469_(generatedGuards.get(0).m_269291_().m_269264_(), 1_000.0F),
                "Hospital Guard did not accept lethal damage");
        helper.m_246336_(
                firstSession.guardReplacementScheduled(),
                "Hospital Guard death event did not persist a replacement deadline");
        // The dead guard is removed so the box holds no guard until a replacement appears. Service
        // ticks then run with no game ticks in between.
        generatedGuards.get(0).m_146870_();
        // Stopping at 599 makes the boundary exact: a replacement one tick early fails the empty
        // check, and one tick late fails the count after tick 600. At 20 ticks per second, 600
        // ticks are the 30 seconds in the message.
        for (int waitedTick = 0; waitedTick < 599; waitedTick++) {
            service.tick();
        }
        helper.m_246336_(
                victim.m_284548_().m_45976_(
                                HospitalGuardEntity.class,
                                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)))
                        .isEmpty(),
                "Hospital Guard returned before the full 30-second delay");
        service.tick();
        helper.m_246336_(
                victim.m_284548_().m_45976_(
                                HospitalGuardEntity.class,
                                new AABB(victimFloor.m_7918_(-6, 0, -16), victimFloor.m_7918_(46, 7, 16)))
                        .size() == 1,
                "Hospital Guard did not return on tick 600 after its death");

        // Each wire cabinet offset needs a block entity that is a container holding the frayed
        // wire. The pattern match fails the check when the block entity is missing or is not a
        // container.
        for (BlockPos cabinetOffset : firstLayout.wireOffsets()) {
            BlockPos cabinet = victimFloor.m_121955_(cabinetOffset);
            helper.m_246336_(
                    victim.m_284548_().m_7702_(cabinet) instanceof Container container
                            && containerHas(container, SchismItems.FRAYED_COPPER_WIRE.get()),
                    "A utility cabinet did not guarantee its circuit wire");
        }
        // Reagents are matched to reagentOffsets by index, so the layout's list must follow this
        // order: 0 solvent, 1 spider eye, 2 tissue, 3 gunpowder.
        Item[] expectedReagents = {
            SchismItems.CRACKED_SOLVENT_BOTTLE.get(),
            SchismItems.PRESERVED_SPIDER_EYE.get(),
            SchismItems.TISSUE_SAMPLE.get(),
            SchismItems.REACTIVE_GUNPOWDER.get()
        };
        for (int reagentIndex = 0; reagentIndex < expectedReagents.length; reagentIndex++) {
            BlockPos cabinet = victimFloor.m_121955_(firstLayout.reagentOffsets().get(reagentIndex));
            Item expected = expectedReagents[reagentIndex];
            helper.m_246336_(
                    victim.m_284548_().m_7702_(cabinet) instanceof Container container
                            && containerHas(container, expected),
                    "A separate acid-reagent cabinet did not contain " + expected);
        }

        // Simulates dying inside the hospital. The layout revision must become 1, and the new
        // layout must differ from the first and move every objective off its old spot. The
        // generator must be rebuilt at its new offset.
        service.restoreVictimAfterDeath(victim);
        IdentitySession secondSession = service.find(victim.m_20148_()).orElseThrow();
        HospitalLayout secondLayout =
                HospitalLayout.create(
                        victim.m_20148_(),
                        secondSession.instanceId(),
                        secondSession.hospitalLayoutRevision());
        helper.m_246336_(
                secondSession.hospitalLayoutRevision() == 1,
                "Hospital death did not increment the persisted layout revision");
        helper.m_277053_(
                firstLayout.equals(secondLayout),
                "Hospital stations and supplies did not reroll after death");
        helper.m_246336_(
                secondLayout.movesEveryItemFrom(firstLayout),
                "At least one objective reused a location from the immediately previous hospital life");
        helper.m_246336_(
                victim.m_284548_().m_8055_(
                                victimFloor.m_121955_(secondLayout.generatorOffset()))
                        .m_60713_(SchismBlocks.GENERATOR_CONSOLE.get()),
                "Rerolled generator was not rebuilt at its new position");
        // The cracked panel at (4, 1, 0) must report negative hardness, the game's marker for
        // unbreakable blocks. The service must report break protection, and only openIntakePanel
        // may turn the panel to air.
        BlockPos crackedWall = victimFloor.m_7918_(4, 1, 0);
        helper.m_246336_(
                victim.m_284548_().m_8055_(crackedWall)
                        .m_60713_(SchismBlocks.CRACKED_HOSPITAL_WALL.get())
                        && victim.m_284548_().m_8055_(crackedWall).m_60800_(victim.m_284548_(), crackedWall)
                                < 0.0F,
                "Cracked intake panel can still be mined");
        helper.m_246336_(
                service.isHospitalBreakProtected(victim),
                "Server-wide hospital block-break protection was not active for the victim");
        helper.m_246336_(
                service.openIntakePanel(victim, crackedWall)
                        && victim.m_284548_().m_8055_(crackedWall).m_60795_(),
                "Validated right-click intake panel did not open");
        // The bars at x 38, heights 1 and 2, and the doorway beside them at z 1 must also be
        // unbreakable, so the gate can be passed only by solving the puzzle.
        BlockPos lowerBar = victimFloor.m_7918_(38, 1, 0);
        BlockPos upperBar = victimFloor.m_7918_(38, 2, 0);
        helper.m_246336_(
                victim.m_284548_().m_8055_(lowerBar).m_60800_(victim.m_284548_(), lowerBar) < 0.0F
                        && victim.m_284548_().m_8055_(upperBar).m_60800_(victim.m_284548_(), upperBar)
                                < 0.0F,
                "Quarantine bars can still be mined instead of solved");
        BlockPos sealedDoorway = victimFloor.m_7918_(38, 1, 1);
        helper.m_246336_(
                victim.m_284548_().m_8055_(sealedDoorway).m_60800_(
                        victim.m_284548_(), sealedDoorway) < 0.0F,
                "Player can mine around the puzzle-only quarantine gate");

        // Five wire inserts through the service must light the entry fixture found unlit earlier.
        // Acid is then recorded, and meltRustedBars must return true.
        for (int wire = 0; wire < 5; wire++) {
            service.insertCircuitWire(victim);
        }
        helper.m_246336_(
                victim.m_284548_().m_8055_(entryLight).m_61143_(
                        HospitalLightBlock.LIT),
                "Completing the circuit did not turn on the ward lights");
        service.recordAcidSynthesized(victim);
        helper.m_246336_(service.meltRustedBars(victim), "Completed puzzle could not melt the gate");
        // The melted opening spans z -1 to 1 and heights 1 to 2 at x 38. Three columns by two rows
        // gives the six blocks in the message.
        for (int dz = -1; dz <= 1; dz++) {
            for (int height = 1; height <= 2; height++) {
                helper.m_246336_(
                        victim.m_284548_().m_8055_(victimFloor.m_7918_(38, height, dz)).m_60795_(),
                        "Acid left part of the six-block quarantine opening behind");
            }
        }
        // Both discharge panels sit on the corridor axis at height 1: the inner door at x 46 and
        // the final terminal at x 54.
        BlockPos innerDoorPanel = victimFloor.m_7918_(46, 1, 0);
        BlockPos finalDischargePanel = victimFloor.m_7918_(54, 1, 0);
        // x from 39 to 45 covers the corridor between the bars at 38 and the inner door at 46. The
        // walls at z -3 and 3 must be whole along its length.
        for (int postQuarantineX = 39; postQuarantineX < 46; postQuarantineX++) {
            helper.m_246336_(
                    victim.m_284548_().m_8055_(victimFloor.m_7918_(postQuarantineX, 1, -3))
                                    .m_60713_(SchismBlocks.HOSPITAL_WALL.get())
                            && victim.m_284548_().m_8055_(victimFloor.m_7918_(postQuarantineX, 1, 3))
                                    .m_60713_(SchismBlocks.HOSPITAL_WALL.get()),
                    "A side opening remained in the rebuilt post-quarantine corridor at x="
                            + postQuarantineX);
        }
        // The room entrances at x 10, 21 and 33 must be open two blocks high on both sides of the
        // hallway, six doorways in all.
        for (int entranceX : new int[] {10, 21, 33}) {
            for (int entranceSide : new int[] {-3, 3}) {
                helper.m_246336_(
                        victim.m_284548_().m_8055_(victimFloor.m_7918_(entranceX, 1, entranceSide)).m_60795_()
                                && victim.m_284548_()
                                        .m_8055_(victimFloor.m_7918_(entranceX, 2, entranceSide))
                                        .m_60795_(),
                        "One of the three required hallway room entrances is blocked at x=" + entranceX);
            }
        }
        // The partitions at x 15 and 28 must be wall at z -9 and 9, so each room can be reached
        // only from the hallway.
        for (int partitionX : new int[] {15, 28}) {
            helper.m_246336_(
                    victim.m_284548_().m_8055_(victimFloor.m_7918_(partitionX, 1, -9))
                                    .m_60713_(SchismBlocks.HOSPITAL_WALL.get())
                            && victim.m_284548_().m_8055_(victimFloor.m_7918_(partitionX, 1, 9))
                                    .m_60713_(SchismBlocks.HOSPITAL_WALL.get()),
                    "A room-to-room shortcut remained in partition x=" + partitionX);
        }
        // Two air samples at x 42, one at z 10 and height 0 and one at z -10 and height 7, show
        // that no room pair was built past the bars.
        helper.m_246336_(
                victim.m_284548_().m_8055_(victimFloor.m_7918_(42, 0, 10)).m_60795_()
                        && victim.m_284548_().m_8055_(victimFloor.m_7918_(42, 7, -10)).m_60795_(),
                "The obsolete fourth room pair still exists beyond quarantine");
        // Each of the three door columns needs the elevator boundary block, with its lower half at
        // height 1 and its upper half directly above.
        for (int dz = -1; dz <= 1; dz++) {
            BlockPos door = innerDoorPanel.m_7918_(0, 0, dz);
            helper.m_246336_(
                    victim.m_284548_().m_8055_(door).m_60713_(SchismBlocks.ELEVATOR_BOUNDARY.get())
                            && victim.m_284548_().m_8055_(door).m_61143_(
                                            ElevatorBoundaryBlock.HALF)
                                    == DoubleBlockHalf.LOWER
                            && victim.m_284548_().m_8055_(door.m_7494_()).m_61143_(
                                            ElevatorBoundaryBlock.HALF)
                                    == DoubleBlockHalf.UPPER,
                    "Inner discharge door was not a complete three-wide, two-block-tall door");
        }
        helper.m_246336_(
                victim.m_284548_().m_8055_(finalDischargePanel)
                        .m_60713_(SchismBlocks.ELEVATOR_BOUNDARY.get()),
                "Final balcony discharge terminal was not generated");
        // Escape happens in two stages. The inner door must keep the player in limbo, in the
        // exterior sky area, and hospitalExited must already be saved. The player is then moved to
        // y 119 to start a fall.
        helper.m_246336_(
                service.leaveHospital(victim, innerDoorPanel),
                "Completed victim could not enter the exterior sky area");
        helper.m_246336_(
                victim.m_284548_().m_46472_().equals(SchismDimensions.LIMBO_HOSPITAL),
                "Discharge door skipped the exterior sky area");
        victim.m_6034_(
                victim.m_20185_(),
                119.0,
                victim.m_20189_());
        helper.m_246336_(
                service.find(victim.m_20148_()).orElseThrow().puzzle().hospitalExited(),
                "Discharge state was not persisted before the fall");
        // handleLimboFall must catch the fall and keep the player in limbo with the session still
        // open, so falling is no shortcut. The inner door must then work a second time.
        helper.m_246336_(
                service.handleLimboFall(victim),
                "Server did not catch the completed sky fall at Y=" + victim.m_20186_() + " in "
                        + victim.m_284548_().m_46472_().m_135782_());
        helper.m_246336_(
                victim.m_284548_().m_46472_().equals(SchismDimensions.LIMBO_HOSPITAL)
                        && service.find(victim.m_20148_()).isPresent(),
                "Falling from the balcony escaped limbo instead of returning the victim to intake");
        helper.m_246336_(
                service.leaveHospital(victim, innerDoorPanel),
                "Victim could not return to the balcony after a failed void shortcut");
        // Only the final terminal ends the session. The player must land in the overworld with the
        // escrowed stack back and a respawn dimension other than limbo.
        helper.m_246336_(
                service.leaveHospital(victim, finalDischargePanel),
                "Final discharge terminal did not complete the escape");
        helper.m_246336_(
                victim.m_284548_().m_46472_().equals(Level.f_46428_),
                "Final discharge terminal did not transfer the victim to the Overworld");
        helper.m_246336_(
                victim.m_150109_().m_36063_(new ItemStack(Items.f_42522_)),
                "Pre-mutation escape did not restore inventory escrow");
        helper.m_277053_(
                victim.m_8963_().equals(SchismDimensions.LIMBO_HOSPITAL),
                "Escape did not restore the original respawn dimension");

        victim.m_150109_().m_6211_();
        helper.m_177412_();
    }

    @GameTest(
            templateNamespace = "schism",
            m_177046_ = "empty",
            m_177042_ = 100)
    public static void guardHearsServerGameEvents(GameTestHelper helper) {
        // Places the guard at (1, 2, 1) and the shared fake player two blocks away at (3, 2, 1).
        // The sequence waits 3 ticks and emits the game event at the player's position. It waits 3
        // more ticks and then requires the guard's target to be that player.
        HospitalGuardEntity guard =
                helper.m_177321_(SchismEntities.HOSPITAL_GUARD.get(), 1, 2, 1);
        ServerPlayer player =
                FakePlayerFactory.getMinecraft(helper.m_177100_());
        player.m_20035_(helper.m_177449_(new BlockPos(3, 2, 1)), 0.0F, 0.0F);
        helper.m_177425_()
                .m_177544_(3)
                .m_177562_(
                        () -> helper.m_177100_().m_220400_(
                                player,
                                GameEvent.f_157785_,
                                player.m_20182_()))
                .m_177544_(3)
                .m_177562_(
                        () -> helper.m_246336_(
                                guard.m_5448_() == player,
                                "Guard did not acquire the player from a server-side STEP event"))
                .m_177543_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void overworldHauntersUseCureAndOneHitRules(GameTestHelper helper) {
        ServerPlayer victim = FakePlayerFactory.get(
                helper.m_177100_(),
                new GameProfile(UUID.randomUUID(), "schism_haunter_test"));
        // The victim at (3, 2, 3) and the shade at (2, 2, 3) are one block apart. The shade must
        // be invisible and must refuse a 100-point hit.
        victim.m_20035_(helper.m_177449_(new BlockPos(3, 2, 3)), 0.0F, 0.0F);
        WardShadeEntity shade = helper.m_177321_(SchismEntities.WARD_SHADE.get(), 2, 2, 3);
        helper.m_246336_(shade.m_20145_(), "Ward Shade is visible in the Overworld");
        helper.m_277053_(
                shade.m_6469_(shade.m_269291_().m_269264_(), 100.0F),
                "Ward Shade can be killed without crafting the cure");
        shade.haunt(victim);
        // haunt must apply one of four effects. The stream takes the first match and requires a
        // duration of 1200 ticks, one minute at 20 ticks per second.
        MobEffectInstance curse = victim.m_21220_().stream()
                .filter(effect -> effect.m_19544_()
                                == MobEffects.f_216964_
                        || effect.m_19544_()
                                == MobEffects.f_19597_
                        || effect.m_19544_()
                                == MobEffects.f_19613_
                        || effect.m_19544_()
                                == MobEffects.f_19599_)
                .findFirst()
                .orElse(null);
        helper.m_246336_(
                curse != null && curse.m_19557_() == 1200,
                "Ward Shade curse did not last exactly one minute");
        ItemStack cure =
                new ItemStack(SchismItems.HAUNTING_CURE.get());
        // Calls the cure item's use handler directly, with the stack in the main hand. On success
        // the shade must be removed, this very stack must be emptied, and all four curse effects
        // must be gone.
        victim.m_21008_(InteractionHand.MAIN_HAND, cure);
        SchismItems.HAUNTING_CURE.get().m_7203_(
                helper.m_177100_(),
                victim,
                InteractionHand.MAIN_HAND);
        helper.m_246336_(
                shade.m_213877_(),
                "Haunting Cure did not remove the invisible Ward Shade");
        helper.m_246336_(cure.m_41619_(), "Successful Haunting Cure was not consumed");
        helper.m_277053_(
                victim.m_21023_(MobEffects.f_216964_)
                        || victim.m_21023_(MobEffects.f_19597_)
                        || victim.m_21023_(MobEffects.f_19613_)
                        || victim.m_21023_(MobEffects.f_19599_),
                "Haunting Cure left a Shade curse active");

        // The crawler at (4, 2, 3) stands next to a cow at (5, 2, 3). Its single hit must succeed,
        // apply the effect the message calls poison, and remove the crawler.
        SurgicalCrawlerEntity crawler =
                helper.m_177321_(SchismEntities.SURGICAL_CRAWLER.get(), 4, 2, 3);
        Cow livingTarget =
                helper.m_177321_(EntityType.f_20557_, 5, 2, 3);
        helper.m_246336_(
                crawler.m_7327_(livingTarget),
                "Surgical Crawler failed its one allowed hit");
        helper.m_246336_(
                livingTarget.m_21023_(MobEffects.f_19614_),
                "Surgical Crawler hit did not poison its victim");
        helper.m_246336_(
                crawler.m_213877_(),
                "Surgical Crawler did not disappear after its first hit");
        victim.m_21219_();
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void medicalLootStaysLowTierAndUnenchanted(GameTestHelper helper) {
        // Fetches the table through the server's loot data, by its type and id. A null table fails
        // the test and returns at once.
        ResourceLocation tableId = new ResourceLocation(
                "schism", "chests/medical_locker");
        LootTable table =
                helper.m_177100_().m_7654_().m_278653_().m_278667_(
                        new LootDataId<>(
                                LootDataType.f_278413_,
                                tableId));
        helper.m_246336_(table != null, "Medical locker loot table is missing");
        if (table == null) return;

        // Rolls the table with a fixed origin and one parameter set. Seeds 0 to 127 make the rolls
        // repeatable, and every stack must be one of five items and unenchanted.
        LootParams params = new LootParams.Builder(helper.m_177100_())
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(BlockPos.f_121853_))
                .m_287235_(LootContextParamSets.f_81411_);
        Set<Item> expected = Set.of(
                Items.f_42516_,
                SchismItems.SYRINGE.get(),
                Items.f_42583_,
                Items.f_42384_,
                Items.f_42614_);
        for (long seed = 0; seed < 128; seed++) {
            for (ItemStack stack : table.m_287214_(params, seed)) {
                helper.m_246336_(expected.contains(stack.m_41720_()), "Medical locker produced a non-thematic item");
                helper.m_277053_(stack.m_41793_(), "Medical locker produced enchanted equipment");
            }
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = "schism", m_177046_ = "empty")
    public static void overworldHospitalLootNeverExceedsIronTier(GameTestHelper helper) {
        ResourceLocation tableId = new ResourceLocation(
                "schism", "chests/overworld_hospital_supply");
        LootTable table =
                helper.m_177100_().m_7654_().m_278653_().m_278667_(
                        new LootDataId<>(
                                LootDataType.f_278413_,
                                tableId));
        helper.m_246336_(table != null, "Overworld hospital supply loot table is missing");
        if (table == null) return;

        // Uses the same fixed origin and parameter set. This time 256 seeds are rolled, and every
        // stack must be one of the twelve allowed items and unenchanted.
        LootParams params = new LootParams.Builder(helper.m_177100_())
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(BlockPos.f_121853_))
                .m_287235_(LootContextParamSets.f_81411_);
        Set<Item> allowed = Set.of(
                Items.f_42416_,
                Items.f_42413_,
                Items.f_42406_,
                Items.f_42000_,
                Items.f_42451_,
                Items.f_42401_,
                Items.f_42590_,
                Items.f_42446_,
                Items.f_42383_,
                Items.f_42385_,
                Items.f_42386_,
                Items.f_42740_);
        for (long seed = 0; seed < 256; seed++) {
            for (ItemStack stack : table.m_287214_(params, seed)) {
                helper.m_246336_(
                        allowed.contains(stack.m_41720_()),
                        "Overworld hospital produced loot above the approved iron tier: " + stack);
                helper.m_277053_(stack.m_41793_(), "Overworld hospital produced enchanted loot");
            }
        }
        helper.m_177412_();
    }

    /**
     * The constructor is private because every member is static.
     */
    private SchismGameTests() {}

    /**
     * Scans the slots in order and returns true at the first stack of the item. It returns false
     * when nothing matches, including for a container with no slots.
     */
    private static boolean containerHas(Container container, Item item) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (container.m_8020_(slot).m_150930_(item)) return true;
        }
        return false;
    }
}
