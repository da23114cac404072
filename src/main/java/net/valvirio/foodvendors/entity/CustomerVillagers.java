package net.valvirio.foodvendors.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.entity.EntityTypeTest;

/**
 * Customer villagers and their feeding loop. A customer's cravings are attached
 * data (so they survive save/load); it seeks nearby matching food, eats it, and
 * once full pays out and leaves. Unfed customers that aren't village vendors
 * leave after a while.
 */
public final class CustomerVillagers {
    /** "\n"-joined item ids the villager still wants to eat. */
    public static final AttachmentType<String> CRAVINGS = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("foodvendors", "cravings"),
            builder -> builder.persistent(Codec.STRING)
                    .syncWith(ByteBufCodecs.STRING_UTF8, AttachmentSyncPredicate.all())
    );

    /**
     * Synced to clients so the renderer knows whose cravings to draw. The tick loop selects on the
     * presence of this attachment, not its value.
     */
    public static final AttachmentType<Boolean> IS_CUSTOMER = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("foodvendors", "is_customer"),
            builder -> builder.persistent(Codec.BOOL)
                    .syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.all())
    );

    /** Marks village vendors (server-side only, exempt from leaving). */
    public static final AttachmentType<Boolean> VILLAGE_VENDOR = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("foodvendors", "village_vendor"),
            builder -> builder.persistent(Codec.BOOL)
    );

    /** Stall the customer is kept near. */
    public static final AttachmentType<BlockPos> STALL_POS = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("foodvendors", "stall_pos"),
            builder -> builder.persistent(BlockPos.CODEC)
    );

    /**
     * Reach is added around the bounding box in tryFeed; seekFood compares centre distance against
     * its square, 6.25.
     */
    private static final double FEED_RANGE = 2.5;
    /** How far a hungry customer looks for matching food and walks toward it. */
    private static final double SEEK_RANGE = 10.0;
    private static final float SEEK_WALK_SPEED = 0.55f;
    /**
     * Feeding, seeking, leashing and the patience check all run together on every fifth game tick,
     * four times a second.
     */
    private static final int SCAN_INTERVAL = 5; // ticks
    /** ~5 minutes alive before an unfed customer gets bored and leaves. */
    private static final int PATIENCE_TICKS = 6000;
    /**
     * Each payout item is drawn uniformly from these three.
     */
    private static final Item[] REWARDS = {Items.EMERALD, Items.GOLD_INGOT, Items.IRON_INGOT};

    /** Customers with a stall are kept close to it: walked back past 2.5 blocks, teleported back past 4. */
    private static final double LEASH_RANGE_SQ = 6.25;   // 2.5 blocks: close enough to eat what's on the stand
    /**
     * 4 blocks squared. Between 6.25 and 16 the villager walks back; at 16 or more it is
     * teleported.
     */
    private static final double HARD_LEASH_SQ = 16.0;
    private static final float LEASH_WALK_SPEED = 0.55f;

    private CustomerVillagers() {}

    public static void registerAll() {
        ServerTickEvents.END_LEVEL_TICK.register(CustomerVillagers::tick);
    }

    /**
     * Spawns a new customer villager at the given position.
     *
     * @param villageVendor marks it as a village vendor, which never leaves unfed
     * @param stall         stall block it belongs to (nullable); it is kept near it
     */
    public static boolean spawn(ServerLevel level, BlockPos foot, BlockPos stall, String cravings, boolean villageVendor) {
        // Returns false, with no effects played, if the entity cannot be created or the level
        // refuses to add it.
        Villager villager = EntityTypes.VILLAGER.create(level, EntitySpawnReason.EVENT);
        if (villager == null) return false;

        float yaw = level.getRandom().nextFloat() * 360.0f;
        villager.snapTo(foot.getX() + 0.5, foot.getY(), foot.getZ() + 0.5, yaw, 0.0f);
        // Keeps the customer from despawning while it waits for food.
        villager.setPersistenceRequired();
        villager.setAttached(IS_CUSTOMER, true);
        villager.setAttached(CRAVINGS, cravings);
        if (stall != null) villager.setAttached(STALL_POS, stall.immutable());
        if (villageVendor) villager.setAttached(VILLAGE_VENDOR, true);

        // Attachments are set before the entity is added, so it is a customer from its first tick.
        if (!level.addFreshEntity(villager)) return false;

        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                villager.getX(), villager.getY() + 1.0, villager.getZ(),
                10, 0.4, 0.5, 0.4, 0.0);
        level.playSound(null, villager.blockPosition(),
                SoundEvents.VILLAGER_AMBIENT, SoundSource.NEUTRAL, 0.8f, 1.0f);
        return true;
    }

    /**
     * Null or blank gives an empty list; blank lines are dropped and entries trimmed, so "a\n\n b
     * " gives [a, b].
     */
    public static List<String> splitCravings(String joined) {
        List<String> out = new ArrayList<>();
        if (joined == null || joined.isBlank()) return out;
        for (String part : joined.split("\n")) {
            if (!part.isBlank()) out.add(part.trim());
        }
        return out;
    }

    /**
     * Inverse of splitCravings for trimmed ids; an empty list gives a blank value, which
     * splitCravings reads as no cravings.
     */
    public static String joinCravings(List<String> parts) {
        return String.join("\n", parts);
    }

    private static void tick(ServerLevel level) {
        // The check uses the level's game time, so the scan runs only on ticks that are multiples
        // of 5.
        if (level.getGameTime() % SCAN_INTERVAL != 0L) return;

        List<? extends Villager> customers = level.getEntities(
                EntityTypeTest.forClass(Villager.class),
                v -> v.hasAttached(IS_CUSTOMER)
        );

        for (Villager villager : customers) {
            List<String> cravings = splitCravings(villager.getAttached(CRAVINGS));

            if (!cravings.isEmpty()) {
                tryFeed(level, villager, cravings);
            }

            // Checked again because tryFeed removes from this same list, so the last bite pays out
            // on the same scan.
            if (cravings.isEmpty()) {
                payOut(level, villager);
                continue;
            }

            // The stall pull applies only while no craved food is in seek range, so it never
            // overrides a walk toward food.
            if (!seekFood(level, villager, cravings)) {
                keepNearStall(villager);
            }

            // village vendors are patient; other customers get bored and leave
            boolean patient = Boolean.TRUE.equals(villager.getAttached(VILLAGE_VENDOR));
            // A non-vendor past its patience is removed even if it was fed earlier on this scan.
            if (!patient && villager.tickCount > PATIENCE_TICKS) {
                level.sendParticles(ParticleTypes.POOF,
                        villager.getX(), villager.getY() + 1.0, villager.getZ(),
                        12, 0.3, 0.5, 0.3, 0.01);
                villager.discard();
            }
        }
    }

    /** Customers with a stall stay near it: walk back when a little off, teleport back when far off. */
    private static void keepNearStall(Villager villager) {
        BlockPos stall = villager.getAttached(STALL_POS);
        if (stall == null) return;
        double distSq = villager.distanceToSqr(stall.getX() + 0.5, stall.getY(), stall.getZ() + 0.5);
        if (distSq <= LEASH_RANGE_SQ) return;
        if (distSq >= HARD_LEASH_SQ) {
            // wandered off: drop the pathing goal and teleport back to the stand
            villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            // Stopping navigation before the teleport keeps the old path from pulling the villager
            // away again.
            villager.getNavigation().stop();
            villager.snapTo(stall.getX() + 0.5, stall.getY(), stall.getZ() + 0.5, villager.getYRot(), villager.getXRot());
        } else {
            // Within 1 block of the stall counts as arrived.
            villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(stall, LEASH_WALK_SPEED, 1));
        }
    }

    /** Eats any nearby ItemEntity whose id is still wanted on the craving list. */
    private static void tryFeed(ServerLevel level, Villager villager, List<String> cravings) {
        // Reach is measured from the edge of the hitbox, not from the villager's centre.
        List<ItemEntity> nearby = level.getEntitiesOfClass(
                ItemEntity.class,
                villager.getBoundingBox().inflate(FEED_RANGE),
                Entity::isAlive
        );

        for (ItemEntity drop : nearby) {
            ItemStack stack = drop.getItem();
            String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            // indexOf matches only the first entry, so an item listed twice needs two bites.
            int idx = cravings.indexOf(id);
            if (idx < 0) continue;

            // Captured before shrinking, because an emptied stack reports air and the particles
            // would lose the item.
            Item eatenItem = stack.getItem();
            // One item per bite; the rest of a larger stack stays on the ground.
            stack.shrink(1);
            if (stack.isEmpty()) drop.discard();

            cravings.remove(idx);
            // Written back at once so the attachment syncs and the client's hover row drops the
            // eaten item.
            villager.setAttached(CRAVINGS, joinCravings(cravings));

            level.playSound(null, villager.blockPosition(),
                    SoundEvents.GENERIC_EAT.value(), SoundSource.NEUTRAL, 0.9f,
                    1.0f + (level.getRandom().nextFloat() - 0.5f) * 0.3f);
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, eatenItem),
                    villager.getX(), villager.getY() + 1.4, villager.getZ(),
                    8, 0.15, 0.1, 0.15, 0.05);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    villager.getX(), villager.getY() + 1.6, villager.getZ(),
                    4, 0.25, 0.2, 0.25, 0.0);
            return; // one bite per scan
        }
    }

    /** Walks toward the closest matching food within SEEK_RANGE; false if there is none. */
    private static boolean seekFood(ServerLevel level, Villager villager, List<String> cravings) {
        List<ItemEntity> nearby = level.getEntitiesOfClass(
                ItemEntity.class,
                villager.getBoundingBox().inflate(SEEK_RANGE),
                Entity::isAlive
        );
        ItemEntity closest = null;
        double closestSq = Double.MAX_VALUE;
        for (ItemEntity drop : nearby) {
            String id = BuiltInRegistries.ITEM.getKey(drop.getItem().getItem()).toString();
            if (!cravings.contains(id)) continue;
            double d = villager.distanceToSqr(drop);
            if (d < closestSq) {
                closestSq = d;
                closest = drop;
            }
        }
        if (closest == null) return false;

        // Within 2.5 blocks no target is set; tryFeed picks the item up on a later scan. It still
        // returns true, so the stall pull is skipped.
        if (closestSq > FEED_RANGE * FEED_RANGE) {
            villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(closest.blockPosition(), SEEK_WALK_SPEED, 1));
        }
        return true;
    }

    private static void payOut(ServerLevel level, Villager villager) {
        RandomSource random = level.getRandom();
        // Pays 1 to 5 items, since nextInt(5) yields 0 to 4.
        int count = 1 + random.nextInt(5);
        BlockPos pos = villager.blockPosition();
        for (int i = 0; i < count; i++) {
            Item reward = REWARDS[random.nextInt(REWARDS.length)];
            Block.popResource(level, pos, new ItemStack(reward));
        }

        level.playSound(null, pos, SoundEvents.VILLAGER_YES,
                SoundSource.NEUTRAL, 1.0f, 1.0f);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                villager.getX(), villager.getY() + 1.2, villager.getZ(),
                16, 0.4, 0.6, 0.4, 0.0);

        // Removed after paying, so each customer pays at most once.
        villager.discard();
    }
}
