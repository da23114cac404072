/*
 * At each scan of a level, it gathers the current vendors and every adult villager that is not a
 * customer, then shuffles the candidates. It promotes those inside a village that have no live
 * vendor nearby, up to a cap. A promoted villager gets the customer and vendor flags plus three
 * cravings. From then on, CustomerVillagers' tick feeds it and pays it out, and the vendor flag
 * spares it from leaving when bored.
 */
package net.valvirio.foodvendors.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.valvirio.foodvendors.item.ModFoods;

/**
 * Background promoter: periodically picks untagged adult villagers standing in
 * villages and turns them into food vendors, with no two vendors within
 * VILLAGE_RADIUS of each other.
 */
public final class VillageVendors {
    private static final long SCAN_INTERVAL = 200L;          // 10 seconds
    private static final double VILLAGE_RADIUS = 48.0;
    /**
     * Kept squared to match distanceToSqr without a square root: 48 × 48 = 2304.
     */
    private static final double VILLAGE_RADIUS_SQ = VILLAGE_RADIUS * VILLAGE_RADIUS;
    /** Upper bound on promotions per scan. */
    private static final int MAX_PROMOTIONS_PER_SCAN = 5;

    private VillageVendors() {}

    public static void registerAll() {
        ServerTickEvents.END_LEVEL_TICK.register(VillageVendors::scan);
    }

    private static void scan(ServerLevel level) {
        // This handler runs for each level, but does its work only when game time is a multiple of
        // 200.
        if (level.getGameTime() % SCAN_INTERVAL != 0L) return;

        // A mutable copy, so that vendors promoted during this pass can be added.
        List<Villager> vendors = new ArrayList<>(level.getEntities(
                EntityTypeTest.forClass(Villager.class),
                v -> v.hasAttached(CustomerVillagers.VILLAGE_VENDOR)));
        // Vendors also carry IS_CUSTOMER, so existing vendors and ordinary customers are both left
        // out.
        List<Villager> candidates = new ArrayList<>(level.getEntities(
                EntityTypeTest.forClass(Villager.class),
                v -> !v.isBaby() && !v.hasAttached(CustomerVillagers.IS_CUSTOMER)));
        if (candidates.isEmpty()) return;
        // The shuffle is seeded from the level's random, so the capped picks are not biased toward
        // the order in which entities are listed.
        Collections.shuffle(candidates, new Random(level.getRandom().nextLong()));

        int promoted = 0;
        for (Villager candidate : candidates) {
            if (promoted >= MAX_PROMOTIONS_PER_SCAN) break;
            // Candidates outside a village are skipped, which is why vendors only appear in
            // villages.
            if (!level.isVillage(candidate.blockPosition())) continue;
            if (hasVendorNear(vendors, candidate)) continue;
            promote(level, candidate);
            vendors.add(candidate); // keep local density honest for the rest of this pass
            promoted++;
        }
    }

    private static boolean hasVendorNear(List<Villager> vendors, Villager candidate) {
        for (Villager vendor : vendors) {
            // Dead or removed vendors do not block a new one. For example, a vendor 40 blocks away
            // gives 1600 ≤ 2304 and blocks the candidate, while one 50 blocks away gives 2500 and
            // does not.
            if (vendor.isAlive() && vendor.distanceToSqr(candidate) <= VILLAGE_RADIUS_SQ) {
                return true;
            }
        }
        return false;
    }

    private static void promote(ServerLevel level, Villager villager) {
        // IS_CUSTOMER is what makes CustomerVillagers' tick pick this villager up for feeding and
        // payout.
        villager.setAttached(CustomerVillagers.IS_CUSTOMER, true);
        villager.setAttached(CustomerVillagers.VILLAGE_VENDOR, true);
        // random assortment of three foods
        villager.setAttached(CustomerVillagers.CRAVINGS,
                CustomerVillagers.joinCravings(ModFoods.pickAssorted(ModFoods.allIds(), 3, level.getRandom())));
        // Persistence keeps the promoted villager from despawning while it waits to be fed.
        villager.setPersistenceRequired();
        villager.setCustomName(Component.translatable("entity.foodvendors.food_vendor"));
        villager.setCustomNameVisible(true);
    }
}
