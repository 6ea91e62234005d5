/*
 * Every tickInterval server ticks, runs a pass that may apply up to four hidden world changes near
 * each online player. The changes are reshuffling a chest's stack positions, removing one of six
 * listed blocks, opening a door, and copying or deleting a block from BUILDING_BLOCKS. One
 * instance holds the tick counter and the Random shared by all players and effects. Each effect
 * calls findBlocks to scan a box around the player, picks one hit uniformly at random, and does
 * nothing when the box holds no match. Config values are read afresh on each pass.
 */
package com.vellezo.falsememory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FalseMemoryEvents {

    /**
     * Counts END-phase server ticks since this instance was created. It is never reset, so a pass
     * runs whenever it is an exact multiple of the current tickInterval.
     */
    private int tickCounter = 0;
    /**
     * Single generator shared by every chance roll, target pick and shuffle, across all players.
     */
    private final Random random = new Random();

    // Blocks treated as "player-built" for the alteration effect
    private static final Set<Block> BUILDING_BLOCKS = new HashSet<>(Arrays.asList(
        Blocks.f_50705_, Blocks.f_50741_, Blocks.f_50742_, Blocks.f_50743_,
        Blocks.f_50744_, Blocks.f_50745_, Blocks.f_220865_,
        Blocks.f_271304_, Blocks.f_244477_, Blocks.f_50222_,
        Blocks.f_50223_, Blocks.f_50224_, Blocks.f_50652_, Blocks.f_50079_,
        Blocks.f_152551_, Blocks.f_50076_, Blocks.f_50197_, Blocks.f_50735_,
        Blocks.f_50470_, Blocks.f_50064_, Blocks.f_50396_, Blocks.f_152589_,
        Blocks.f_152559_
    ));

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Ticks fire in two phases; counting only END makes the counter advance once per server
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // With the default 1200, passes run on counted ticks 1200, 2400, 3600 and so on. The
        // config's lower bound of 100 means the modulo never divides by zero. A changed interval
        // applies from the next multiple of the new value.
        if (tickCounter % FalseMemoryConfig.tickInterval.get() != 0) return;

        // Run effect pass for every player on the server
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ServerLevel level = (ServerLevel) player.m_9236_();

            // Only night increases chance — never daytime safe
            double mult = nightMult(level);
            // The multiplied chance is capped at 1.0. The default 0.35 becomes 0.7 when nightMult
            // returns 2.0, while a configured 0.6 would become 1.2 and is clamped to 1.0.
            double chance = Math.min(1.0, FalseMemoryConfig.effectChance.get() * mult);

            // Each enabled effect makes its own nextDouble draw against the same chance. At chance
            // 0.35, all four fire together with probability about 0.015, and none fire with about
            // 0.18. A disabled effect skips its draw through the short-circuit.
            if (FalseMemoryConfig.enableChestShuffle.get() && random.nextDouble() < chance) {
                shuffleNearbyChest(level, player);
            }
            if (FalseMemoryConfig.enableTorchRemoval.get() && random.nextDouble() < chance) {
                removeNearbyTorch(level, player);
            }
            if (FalseMemoryConfig.enableDoorOpening.get() && random.nextDouble() < chance) {
                openNearbyDoor(level, player);
            }
            if (FalseMemoryConfig.enableBuildAlteration.get() && random.nextDouble() < chance) {
                alterNearbyBuild(level, player);
            }
        }
    }

    /**
     * Returns 2.0 when level.m_46462_() is true and 1.0 otherwise. It is the only factor that
     * scales effectChance.
     */
    private static double nightMult(ServerLevel level) {
        return level.m_46462_() ? 2.0 : 1.0;
    }

    // ----------------------------------------------------------------
    // Chest Micro-Shuffle
    // Take a nearby non-empty chest, shift its contents randomly
    // between slots without anyone touching it.
    // ----------------------------------------------------------------
    private void shuffleNearbyChest(ServerLevel level, ServerPlayer player) {
        List<BlockPos> candidates = findBlocks(level, player, block ->
            block instanceof ChestBlock);

        if (candidates.isEmpty()) return;

        BlockPos target = candidates.get(random.nextInt(candidates.size()));
        BlockEntity be = level.m_7702_(target);
        // If the chosen position holds no ChestBlockEntity, the attempt ends; no other candidate
        // is tried.
        if (!(be instanceof ChestBlockEntity chest)) return;

        // Collect non-air items
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < chest.m_6643_(); i++) {
            ItemStack s = chest.m_8020_(i);
            // Stacks where m_41619_() is false are kept, and their m_41777_() results are what get
            // written back once every slot has been overwritten.
            if (!s.m_41619_()) items.add(s.m_41777_());
        }
        // Returning here happens before any slot is cleared, so a chest with zero or one kept
        // stack is left untouched.
        if (items.size() < 2) return; // not worth shuffling

        // Clear the chest then re-place items in shuffled slots
        for (int i = 0; i < chest.m_6643_(); i++) {
            // Every slot is blanked first, so slots not chosen below end up holding
            // ItemStack.f_41583_ instead of their old stack.
            chest.m_6836_(i, ItemStack.f_41583_);
        }

        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < chest.m_6643_(); i++) slots.add(i);
        // The shuffled slot indices give each kept stack a distinct slot. items.size() never
        // exceeds the slot count, so slots.get(i) stays in range. Example: three stacks in a
        // 27-slot chest land in three random distinct slots out of 27.
        Collections.shuffle(slots, random);
        Collections.shuffle(items, random);

        for (int i = 0; i < items.size(); i++) {
            chest.m_6836_(slots.get(i), items.get(i));
        }

        chest.m_6596_(); // setChanged
        FalseMemory.LOGGER.debug("False Memory: shuffled chest at {}", target);
    }

    // ----------------------------------------------------------------
    // Torch Removal
    // Remove a nearby torch. Silently.
    // ----------------------------------------------------------------
    private void removeNearbyTorch(ServerLevel level, ServerPlayer player) {
        // Six specific Block constants are accepted by identity. No state predicate is applied, so
        // any state of those blocks qualifies.
        List<BlockPos> torches = findBlocks(level, player, block ->
            block == Blocks.f_50081_ || block == Blocks.f_50082_ ||
            block == Blocks.f_50139_ || block == Blocks.f_50140_ ||
            block == Blocks.f_50174_ || block == Blocks.f_50123_);

        if (torches.isEmpty()) return;

        BlockPos torch = torches.get(random.nextInt(torches.size()));
        level.m_7471_(torch, false); // removed without dropping the item
        FalseMemory.LOGGER.debug("False Memory: removed torch at {}", torch);
    }

    // ----------------------------------------------------------------
    // Door Opening
    // Find a nearby closed door and swing it open.
    // No sound source. Just open.
    // ----------------------------------------------------------------
    private void openNearbyDoor(ServerLevel level, ServerPlayer player) {
        // Matching by the lower half gives each two-block door one entry, so tall doors are not
        // twice as likely to be picked. Doors whose f_52727_ is already true are excluded.
        List<BlockPos> doors = findBlocks(level, player, block ->
            block instanceof DoorBlock,
            (state) -> {
                // Only closed doors, only lower half (so we don't double-toggle)
                return state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                    && !state.m_61143_(DoorBlock.f_52727_);
            });

        if (doors.isEmpty()) return;

        BlockPos lowerHalf = doors.get(random.nextInt(doors.size()));
        BlockState lower = level.m_8055_(lowerHalf);
        // The partner state is read from lowerHalf.m_7494_() before either write, so it reflects
        // that position as it was when the door was found.
        BlockState upper = level.m_8055_(lowerHalf.m_7494_());

        // Open lower half, and upper half to match
        level.m_7731_(lowerHalf, lower.m_61124_(DoorBlock.f_52727_, true), 10);
        // The partner position is written only if it still holds a DoorBlock; otherwise only the
        // lower state changes.
        if (upper.m_60734_() instanceof DoorBlock) {
            level.m_7731_(lowerHalf.m_7494_(), upper.m_61124_(DoorBlock.f_52727_, true), 10);
        }

        FalseMemory.LOGGER.debug("False Memory: opened door at {}", lowerHalf);
    }

    // ----------------------------------------------------------------
    // Build Alteration
    // Add or remove a single block from a nearby player-built structure.
    // Only targets the building materials listed in BUILDING_BLOCKS.
    // ----------------------------------------------------------------
    private void alterNearbyBuild(ServerLevel level, ServerPlayer player) {
        // Membership is by Block identity alone. Nothing here checks who placed a block, so any
        // occurrence of these blocks in the box qualifies.
        List<BlockPos> candidates = findBlocks(level, player, BUILDING_BLOCKS::contains);
        if (candidates.isEmpty()) return;

        BlockPos base = candidates.get(random.nextInt(candidates.size()));
        BlockState baseState = level.m_8055_(base);

        // Decide: place or remove?
        boolean removeBlock = random.nextBoolean();

        if (!removeBlock) {
            // Try each face to find an empty adjacent spot and copy the block there
            List<Direction> dirs = new ArrayList<>(Arrays.asList(Direction.values()));
            // All six faces, including up and down, are tried in shuffled order, so the copy
            // direction is random.
            Collections.shuffle(dirs, random);

            for (Direction dir : dirs) {
                BlockPos adjacent = base.m_121945_(dir);
                // Only the first neighbour for which m_60795_() is true receives baseState. If
                // none of the six qualifies, the loop ends with no change and no log line.
                if (level.m_8055_(adjacent).m_60795_()) {
                    level.m_7731_(adjacent, baseState, 3);
                    FalseMemory.LOGGER.debug("False Memory: placed build block at {}", adjacent);
                    return;
                }
            }

        } else {
            // Removes the chosen block itself with the same m_7471_(pos, false) call the torch
            // effect uses.
            level.m_7471_(base, false);
            FalseMemory.LOGGER.debug("False Memory: removed build block at {}", base);
        }
    }

    // ----------------------------------------------------------------
    // UTILITY: Scan an area around the player for blocks matching a predicate
    // ----------------------------------------------------------------

    private List<BlockPos> findBlocks(ServerLevel level, ServerPlayer player, BlockPredicate predicate) {
        // Convenience overload whose state predicate accepts everything. The chest, torch and
        // build effects use it.
        return findBlocks(level, player, predicate, (state) -> true);
    }

    /**
     * Scans the full box from offset (-r,-10,-r) to (r,10,r) around the player's position and
     * returns every match in scan order. With the default radius of 24, that is 49 × 21 × 49 =
     * 50,421 block reads per call. Each triggered effect makes its own call.
     */
    private List<BlockPos> findBlocks(ServerLevel level, ServerPlayer player,
                                       BlockPredicate blockPred,
                                       StatePredicate statePred) {
        BlockPos center = player.m_20183_();
        int r = FalseMemoryConfig.effectRadius.get();

        List<BlockPos> results = new ArrayList<>();

        // Scan 10 blocks above and below the player
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-r, -10, -r),
                center.m_7918_(r, 10, r))) {

            BlockState state = level.m_8055_(pos);
            // The && short-circuit means statePred runs only on states whose block already passed
            // blockPred. This is why the door filter reads door properties only from door states.
            if (blockPred.test(state.m_60734_()) && statePred.test(state)) {
                results.add(pos.m_7949_()); // immutable copy
            }
        }

        return results;
    }

    // Functional interfaces for cleaner filtering
    @FunctionalInterface interface BlockPredicate { boolean test(Block b); }
    /**
     * StatePredicate receives the whole BlockState, which allows property checks that a Block
     * alone can't express. BlockPredicate above takes only the Block.
     */
    @FunctionalInterface interface StatePredicate { boolean test(BlockState s); }
}
