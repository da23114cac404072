package net.valvirio.foodvendors.food;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.valvirio.foodvendors.entity.CustomerVillagers;
import net.valvirio.foodvendors.item.ModFoods;

/**
 * Detects "food stalls" purely from data — no registered blocks. A stall is any run of at
 * least {@value #MIN_FRAMES} vendor-food item frames in a straight line along one axis; each
 * run spawns at most one customer per pass, and up to {@value #MAX_FRAMES} frames form its menu.
 *
 * <p>Runs every {@value #INTERVAL_TICKS} ticks by scanning the level's loaded item frames. The
 * customer spawns out in front of the stall; if it's crowded or no stand-able spot exists, it
 * simply doesn't spawn and is retried on the next pass.
 */
public final class FoodStallDetector {

    /** Minimum frames in a row that count as a stall. */
    public static final int MIN_FRAMES = 4;
    /** Maximum frames in a row that count as a stall (the stall's menu size). */
    public static final int MAX_FRAMES = 6;

    /** Detection pass interval, in ticks (30 s). */
    private static final long INTERVAL_TICKS = 600L;

    /** Straight directions to scan (one per axis). */
    private static final Direction[] AXES = {Direction.EAST, Direction.UP, Direction.SOUTH};

    /** Max customers to spawn per detection pass. */
    private static final int MAX_SPAWNS_PER_CYCLE = 6;
    /** At/above this many nearby customers, don't spawn another. */
    private static final int CROWD_LIMIT = 10;
    /**
     * Half-width around the one-block spawn box, so the counted region is a cube 25 blocks on a
     * side (1 + 12 each way), not a sphere.
     */
    private static final double CROWD_RADIUS = 12.0D;
    /** How far in front of the stall the customer spawns, along the frames' facing. */
    private static final int FRONT_OFFSET = 1;

    private FoodStallDetector() {
    }

    public static void registerAll() {
        ServerTickEvents.END_LEVEL_TICK.register(FoodStallDetector::scan);
    }

    private static void scan(ServerLevel level) {
        // Scans only on ticks where game time is a multiple of 600; this hook fires per level, so
        // each dimension scans on its own.
        if (level.getGameTime() % INTERVAL_TICKS != 0L) {
            return;
        }

        List<? extends ItemFrame> frames = level.getEntities(
                EntityTypeTest.forClass(ItemFrame.class),
                frame -> ModFoods.isVendorFood(frame.getItem()));
        if (frames.size() < MIN_FRAMES) {
            return;
        }

        Map<BlockPos, ItemFrame> byPos = new HashMap<>();
        for (ItemFrame frame : frames) {
            // Keyed by block, so of two frames sharing a block only the last one put is kept.
            byPos.put(frame.getPos().immutable(), frame);
        }

        int spawned = 0;
        for (BlockPos start : byPos.keySet()) {
            for (Direction axis : AXES) {
                // A run is walked only from its first frame on this axis, so each run is seen once
                // per axis rather than once per member.
                if (byPos.containsKey(start.relative(axis.getOpposite()))) {
                    continue; // not the start of a run
                }

                List<ItemFrame> run = new ArrayList<>();
                BlockPos cursor = start;
                // Collects at most MAX_FRAMES + 1 (7) frames. A longer run's tail never starts a
                // run of its own because a frame sits behind it, so the whole run yields one
                // customer.
                while (byPos.containsKey(cursor) && run.size() <= MAX_FRAMES) {
                    run.add(byPos.get(cursor));
                    cursor = cursor.relative(axis);
                }
                if (run.size() < MIN_FRAMES) {
                    continue;
                }

                // Only successful spawns count toward the cap. The check comes after the run
                // qualifies, so the pass ends only when another stall would actually be tried.
                if (spawned >= MAX_SPAWNS_PER_CYCLE) {
                    return;
                }

                List<ItemFrame> effective = run.subList(0, Math.min(run.size(), MAX_FRAMES));
                if (trySpawn(level, effective)) {
                    spawned++;
                }
            }
        }
    }

    /** Spawns one customer for a stall run, out in front of it, if placeable and not crowded. */
    private static boolean trySpawn(ServerLevel level, List<ItemFrame> run) {
        // Menu = the distinct vendor-food items the frames carry (most stalls are uniform → 1).
        List<ItemStack> pool = new ArrayList<>();
        for (ItemFrame frame : run) {
            pool.add(frame.getItem());
        }
        List<String> distinct = ModFoods.distinctIds(pool);
        if (distinct.isEmpty()) {
            return false;
        }

        // Spawn 1 block in front of the middle frame, along its outward facing.
        ItemFrame midFrame = run.get(run.size() / 2);
        // The middle is index size / 2: index 2 of 4, index 3 of 6, so even runs use the frame
        // just past the centre.
        BlockPos front = midFrame.getPos().relative(midFrame.getDirection(), FRONT_OFFSET);

        BlockPos foot = findStandable(level, front);
        if (foot == null) {
            return false;
        }

        // Only tagged customers count toward the crowd; other villagers are ignored.
        long crowd = level.getEntitiesOfClass(Villager.class, new AABB(foot).inflate(CROWD_RADIUS),
                v -> v.hasAttached(CustomerVillagers.IS_CUSTOMER)).size();
        if (crowd >= CROWD_LIMIT) {
            return false;
        }

        // Up to three cravings, fewer when the stall's menu holds fewer distinct foods.
        List<String> cravings = ModFoods.pickAssorted(distinct, 3, level.getRandom());
        return CustomerVillagers.spawn(level, foot, foot, CustomerVillagers.joinCravings(cravings), false);
    }

    /**
     * Finds a free two-block-tall space with solid ground near {@code anchor}, scanning from one
     * block above it down to four below, within two blocks horizontally.
     */
    private static BlockPos findStandable(ServerLevel level, BlockPos anchor) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The top layer is searched first, so the highest stand-able spot wins; at most 6 × 25 =
        // 150 positions are tested.
        for (int dy = 1; dy >= -4; dy--) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    pos.set(anchor.getX() + dx, anchor.getY() + dy, anchor.getZ() + dz);
                    if (isFree(level, pos) && isFree(level, pos.above()) && !isFree(level, pos.below())) {
                        // The cursor is reused, so a copy is returned.
                        return pos.immutable();
                    }
                }
            }
        }
        return null;
    }

    private static boolean isFree(ServerLevel level, BlockPos pos) {
        // Free means no collision box, so air and other passable blocks such as plants or water
        // all count.
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
