/*
 * Drives the mod end to end through Main's loadMods and run. loadMod calls every entrypoint named
 * in fabric.mod.json once, and the renderer and tab registries it fills are static, so its
 * registrations serve all tests. Most tests write world-file lines (ground, a wall, item frames,
 * villagers, dropped items, tick counts), let Main.run build and tick a fresh level, then read the
 * mod's attachments back off villagers through customers and cravings. drawn renders one villager
 * with the renderer the mod registered and collects what it submits. The remaining tests call
 * static helpers of CustomerVillagers and ModFoods directly.
 */
package net.valvirio.foodvendors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.valvirio.foodvendors.entity.CustomerVillagers;
import net.valvirio.foodvendors.item.ModFoods;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Plays the game's part as the start does: loads the mod from fabric.mod.json, then builds, ticks and draws worlds. */
class FoodVendorsTest {
    /**
     * Full registry ids: the form the world-file frame and item lines parse, and the form cravings
     * are stored and compared in.
     */
    private static final String PIZZA = "foodvendors:pizza", TACO = "foodvendors:taco", BURGER = "foodvendors:cheeseburger";
    /** Ground, and a wall along z = 10 that stalls hang on. */
    private static final String MARKET = "solid -5 63 0 80 63 20\nsolid -5 64 10 80 67 10\n";

    /**
     * Runs once per class, before any level is built; calling loadMods again would create and
     * initialize the entrypoints a second time.
     */
    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMods();
    }

    /** Frames in a row from block x along X, on the wall, facing south. */
    private static String stall(int x, String... items) {
        StringBuilder lines = new StringBuilder();
        // x++ moves each next item one block east, so stall(9, a, b, c, d) writes frames at x 9,
        // 10, 11 and 12, all at y 65 and z 11, just south of the wall at z 10.
        for (String item : items) lines.append("frame ").append(x++).append(" 65 11 south ").append(item).append('\n');
        return lines.toString();
    }

    private static ServerLevel world(String lines) {
        // The afterTick callback does nothing, so tick lines in the text only advance time;
        // String.split drops trailing empty strings, so the newline stall leaves at the end adds
        // no extra line.
        return Main.run(List.of(lines.split("\n")), level -> { });
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    private static List<Villager> customers(ServerLevel level) {
        // IS_CUSTOMER marks village vendors as well as stall customers, so both count here;
        // villagers without it never do.
        return level.getEntities(EntityTypeTest.forClass(Villager.class), v -> v.hasAttached(CustomerVillagers.IS_CUSTOMER));
    }

    private static List<String> cravings(Villager villager) {
        // CRAVINGS is stored as one newline-joined string; splitCravings turns it back into a list
        // and gives an empty one for null, as cravingsSplitAndJoin checks.
        return CustomerVillagers.splitCravings(villager.getAttached(CustomerVillagers.CRAVINGS));
    }

    /** The items the villager renderer draws for {@code villager}; each must be full-bright and above its head. */
    private static List<String> drawn(Villager villager) {
        List<String> items = new ArrayList<>();
        // EntityRenderer.render has already translated the pose to the villager's position, so the
        // top matrix maps the origin to world coordinates and its y can be compared with getY() +
        // 1.95. 0xF000F0 is the packed light with block and sky light both at 15. Items are kept
        // in submission order, which the tests compare against craving order.
        EntityRendererRegistry.get(EntityTypes.VILLAGER).create(new EntityRendererProvider.Context())
                .render(villager, 0.0f, new PoseStack(), (pose, stack, light, overlay, outline) -> {
                    assertEquals(0xF000F0, light);
                    assertTrue(pose.last().transformPosition(new Vector3f()).y > villager.getY() + 1.95);
                    items.add(stack.getItem().toString());
                });
        return items;
    }

    @Test
    void foodsAreRegisteredAndLeadTheFoodTab() {
        // Each path maps to {nutrition, saturation modifier}.
        Map<String, float[]> foods = Map.of("pizza", new float[] {6, 0.6f}, "taco", new float[] {6, 0.5f},
                "cheeseburger", new float[] {8, 0.8f}, "glazed_donut", new float[] {6, 0.3f},
                "hamburger", new float[] {20, 1.0f}, "ice_cream", new float[] {8, 0.2f});
        foods.forEach((path, expected) -> {
            FoodProperties food = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("foodvendors", path)).getFood();
            assertEquals((int) expected[0], food.nutrition(), path);
            // Saturation must equal nutrition × modifier × 2, so pizza expects 6 × 0.6 × 2 = 7.2
            // and hamburger 20 × 1.0 × 2 = 40; the 1e-4 delta absorbs float rounding.
            assertEquals(expected[0] * expected[1] * 2, food.saturation(), 1e-4, path);
        });
        // The tab starts holding only the emerald, so all six foods must end up ahead of it, in
        // exactly this order.
        assertEquals(List.of(PIZZA, "foodvendors:hamburger", BURGER, TACO, "foodvendors:glazed_donut",
                "foodvendors:ice_cream", "minecraft:emerald"), Main.foodTab(new ArrayList<>(List.of(Items.EMERALD))).stream().map(Object::toString).toList());
    }

    @Test
    void stallSpawnsOneCustomerCravingItsFoods() {
        ServerLevel level = world(MARKET + stall(9, PIZZA, TACO, PIZZA, BURGER));
        // 599 ticks leave no customer and the 600th spawns one, pinning the stall check to tick
        // 600.
        tick(level, 599);
        assertTrue(customers(level).isEmpty());
        tick(level, 1);
        Villager customer = customers(level).get(0);
        assertEquals(1, customers(level).size());
        // In front of the middle frame (11 65 11) lies 11 65 12; the search finds 9 64 11 first.
        assertEquals(new BlockPos(9, 64, 11), customer.blockPosition());
        // STALL_POS records the standing spot the customer was placed on, not a frame position.
        assertEquals(new BlockPos(9, 64, 11), customer.getAttached(CustomerVillagers.STALL_POS));
        // Four frames with pizza twice give three cravings; the size check catches a repeated id
        // that the set comparison would hide.
        assertEquals(new HashSet<>(List.of(PIZZA, TACO, BURGER)), new HashSet<>(cravings(customer)));
        assertEquals(3, cravings(customer).size());
    }

    @Test
    void customerEatsOneDropPerScanThenPaysAndLeaves() {
        // Four food items lie in front of the stall: one pizza, a stack of two tacos and one
        // burger; the text's own tick 600 spawns the customer before the test ticks further.
        ServerLevel level = world(MARKET + stall(9, PIZZA, TACO, PIZZA, BURGER)
                + "item 9 64 13 " + PIZZA + "\nitem 10 64 13 " + TACO + " 2\nitem 11 64 12 " + BURGER + "\ntick 600");
        Villager customer = customers(level).get(0);
        // Five ticks later one craving is gone and one food item of four has been eaten, so a scan
        // takes a single item, not a whole stack.
        tick(level, 5);
        assertEquals(2, cravings(customer).size());
        assertEquals(3, foodLeft(level));
        // Ten ticks on the customer is gone and one item of four stays, matching the second taco,
        // since taco was craved only once.
        tick(level, 10);
        assertFalse(customer.isAlive());
        assertEquals(1, foodLeft(level));
        // Counts reward entities, not the items inside them, so a stack of several emeralds counts
        // once.
        long rewards = level.getEntities(EntityTypeTest.forClass(ItemEntity.class),
                i -> List.of(Items.EMERALD, Items.GOLD_INGOT, Items.IRON_INGOT).contains(i.getItem().getItem())).size();
        assertTrue(rewards >= 1 && rewards <= 5, "rewards: " + rewards);
    }

    private static int foodLeft(ServerLevel level) {
        // Sums stack counts, so the two-taco stack counts as 2.
        return level.getEntities(EntityTypeTest.forClass(ItemEntity.class), i -> ModFoods.isVendorFood(i.getItem()))
                .stream().mapToInt(i -> i.getItem().getCount()).sum();
    }

    @Test
    void adultVillagerInAVillageBecomesAVendor() {
        // The fourth number on the village line goes to addVillage as given; tick 199 stops one
        // tick short of the conversion checked next.
        ServerLevel level = world("village 0 64 0 16\nvillager 2 64 2\ntick 199");
        assertTrue(customers(level).isEmpty());
        tick(level, 1);
        Villager vendor = customers(level).get(0);
        assertEquals(Boolean.TRUE, vendor.getAttached(CustomerVillagers.VILLAGE_VENDOR));
        // Three distinct cravings, all taken from the mod's food ids.
        assertEquals(3, new HashSet<>(cravings(vendor)).size());
        assertTrue(ModFoods.allIds().containsAll(cravings(vendor)));
        // The name is a translatable component, so its key is compared, not displayed text.
        assertEquals("entity.foodvendors.food_vendor", vendor.getCustomName().key());
    }

    @Test
    void customerCravingsAreDrawnAboveItsHead() {
        ServerLevel level = world("villager 0 64 0");
        // After the level: spawn position, a null stall position, cravings joined by newline, and
        // false for a plain customer, the flag plainCustomerLeavesAfterItsPatienceAVendorStays
        // sets to true for a vendor. The villager from the world line stays plain and gives the
        // empty case below.
        CustomerVillagers.spawn(level, new BlockPos(5, 64, 5), null, PIZZA + "\n" + TACO, false);
        assertEquals(List.of(PIZZA, TACO), drawn(customers(level).get(0)));
        assertEquals(List.of(), drawn(level.getEntities(EntityTypeTest.forClass(Villager.class), v -> !v.hasAttached(CustomerVillagers.IS_CUSTOMER)).get(0)));
    }

    @Test
    void marksAreSavedAndCustomerMarksSynced() {
        for (var type : List.of(CustomerVillagers.CRAVINGS, CustomerVillagers.IS_CUSTOMER, CustomerVillagers.VILLAGE_VENDOR, CustomerVillagers.STALL_POS)) {
            // A null persistence codec means the type is not saved, so all four must have one.
            assertNotNull(type.persistenceCodec(), type.id().toString());
        }
        assertNotNull(CustomerVillagers.CRAVINGS.syncCodec());
        assertNotNull(CustomerVillagers.IS_CUSTOMER.syncCodec());
        // VILLAGE_VENDOR and STALL_POS must stay unsynced, while CRAVINGS and IS_CUSTOMER must
        // sync.
        assertNull(CustomerVillagers.VILLAGE_VENDOR.syncCodec());
        assertNull(CustomerVillagers.STALL_POS.syncCodec());
    }

    @Test
    void onlyRunsOfFourOrMoreFoodFramesAreStalls() {
        // Three food frames make no stall; an emerald in the middle of five splits them into runs
        // of one and three, both too short; seven in a row still spawn one customer, not one per
        // four frames.
        assertEquals(0, customers(world(MARKET + stall(9, PIZZA, TACO, PIZZA) + "tick 600")).size());
        assertEquals(0, customers(world(MARKET + stall(9, PIZZA, "minecraft:emerald", PIZZA, TACO, PIZZA) + "tick 600")).size());
        assertEquals(1, customers(world(MARKET + stall(9, PIZZA, TACO, PIZZA, TACO, PIZZA, TACO, PIZZA) + "tick 600")).size());
    }

    @Test
    void noSpotACrowdOrTheCapPerPassBlocksASpawn() {
        // Without MARKET there is no ground or wall, so there is no spot to stand and nothing
        // spawns.
        assertEquals(0, customers(world(stall(9, PIZZA, TACO, PIZZA, TACO) + "tick 600")).size());
        // With nine customers already near the stall one more arrives and with ten none does, so
        // both crowds end at exactly ten.
        for (int crowd = 9; crowd <= 10; crowd++) {
            ServerLevel level = world(MARKET + stall(9, PIZZA, TACO, PIZZA, TACO));
            for (int i = 0; i < crowd; i++) CustomerVillagers.spawn(level, new BlockPos(5 + i, 64, 15), null, PIZZA, false);
            tick(level, 600);
            assertEquals(10, customers(level).size());
        }
        StringBuilder stalls = new StringBuilder(MARKET);
        // Seven stalls at x 0, 10, …, 60 yield six customers, so one pass spawns at most six.
        for (int x = 0; x < 70; x += 10) stalls.append(stall(x, PIZZA, TACO, PIZZA, TACO));
        assertEquals(6, customers(world(stalls + "tick 600")).size());
    }

    @Test
    void customerIsWalkedBackThenTeleportedToItsStall() {
        ServerLevel level = new ServerLevel(0);
        BlockPos stall = new BlockPos(0, 64, 0);
        // The stall is the spawn spot itself, so each offset is measured from x 0.5.
        CustomerVillagers.spawn(level, stall, stall, PIZZA, false);
        Villager customer = customers(level).get(0);
        // Within 2.5 blocks it stays; past that it is walked back; from 4 blocks on it is teleported back.
        for (double off : new double[] {2.0, 3.0, 5.0}) {
            // Offset 2.0 must leave no walk target and the villager in place, 3.0 must set a walk
            // target to the stall without moving it, and 5.0 must move it back to x 0.5 with no
            // walk target.
            customer.snapTo(0.5 + off, 64, 0.5, 0, 0);
            tick(level, 5);
            assertEquals(off == 3.0 ? Optional.of(stall) : Optional.empty(),
                    customer.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(WalkTarget::target), "off " + off);
            assertEquals(off == 5.0 ? 0.5 : 0.5 + off, customer.getX(), 1e-9, "off " + off);
        }
    }

    @Test
    void plainCustomerLeavesAfterItsPatienceAVendorStays() {
        ServerLevel level = new ServerLevel(0);
        CustomerVillagers.spawn(level, new BlockPos(0, 64, 0), null, PIZZA, false);
        CustomerVillagers.spawn(level, new BlockPos(50, 64, 0), null, PIZZA, true);
        // Both remain after 6000 ticks; within the next five the plain customer leaves, and only
        // the vendor, whose VILLAGE_VENDOR is true, is still a customer.
        tick(level, 6000);
        assertEquals(2, customers(level).size());
        tick(level, 5);
        assertEquals(List.of(Boolean.TRUE), customers(level).stream().map(v -> v.getAttached(CustomerVillagers.VILLAGE_VENDOR)).toList());
    }

    @Test
    void vendorsKeepApartSkipBabiesAndOutsidersAndComeFiveAScan() {
        // Village at 150 64 0 with 160 passed to addVillage, a baby, an adult at x 400 that must
        // never be picked, one at 0 64 20, and seven more along z 0 every 50 blocks from x 0 to
        // 300.
        StringBuilder lines = new StringBuilder("village 150 64 0 160\nvillager 0 64 20\nvillager 175 64 60 baby\nvillager 400 64 0\n");
        for (int x = 0; x <= 300; x += 50) lines.append("villager ").append(x).append(" 64 0\n");
        ServerLevel level = world(lines + "tick 200");
        // 200 ticks give five vendors, the most one scan makes; 200 more bring the total to seven.
        assertEquals(5, customers(level).size());
        tick(level, 200);
        List<Villager> vendors = customers(level);
        assertEquals(7, vendors.size());
        for (Villager a : vendors) {
            assertFalse(a.isBaby() || a.getX() > 350);
            // Squared distance must exceed 48² = 2304: neighbours 50 apart give 2500, while the
            // villagers at 0 64 0 and 0 64 20 are 20 apart, so only one of that pair can be a
            // vendor.
            for (Villager b : vendors) assertTrue(a == b || a.distanceToSqr(b) > 48 * 48);
        }
    }

    @Test
    void invisibleCustomerShowsNothingAndAtMostThreeAreDrawn() {
        ServerLevel level = new ServerLevel(0);
        // Every food id is a craving, but only the first three, in craving order, are drawn.
        CustomerVillagers.spawn(level, new BlockPos(0, 64, 0), null, String.join("\n", ModFoods.allIds()), false);
        Villager customer = customers(level).get(0);
        assertEquals(ModFoods.allIds().subList(0, 3), drawn(customer));
        customer.setInvisible(true);
        // VillagerRenderer copies isInvisible into the render state, and with it set nothing is
        // submitted.
        assertEquals(List.of(), drawn(customer));
    }

    @Test
    void cravingsSplitAndJoin() {
        // Entries are trimmed and blank lines dropped, so a, an empty line, " b " and a trailing
        // newline give just a and b.
        assertEquals(List.of("a", "b"), CustomerVillagers.splitCravings("a\n\n b \n"));
        assertEquals(List.of(), CustomerVillagers.splitCravings(null));
        // Joining an empty list and splitting the result must give an empty list again.
        assertEquals(List.of(), CustomerVillagers.splitCravings(CustomerVillagers.joinCravings(List.of())));
        assertEquals("a\nb", CustomerVillagers.joinCravings(List.of("a", "b")));
    }

    @Test
    void pickAssortedNeverRepeatsAndStopsAtThePool() {
        // A fixed seed keeps the picks repeatable.
        RandomSource random = RandomSource.create(1);
        assertEquals(3, new HashSet<>(ModFoods.pickAssorted(ModFoods.allIds(), 3, random)).size());
        // Asking for three from a pool of two returns both, once each, rather than repeating one.
        assertEquals(new HashSet<>(List.of("a", "b")), new HashSet<>(ModFoods.pickAssorted(List.of("a", "b"), 3, random)));
        assertEquals(List.of(), ModFoods.pickAssorted(List.of("a"), 0, random));
    }

    @Test
    void distinctIdsSkipsNonFoodStacks() {
        ItemStack pizza = new ItemStack(ModFoods.PIZZA);
        // The emerald has no food and the zero-count ice cream stack is empty, so both are
        // skipped; pizza appears once though given twice, and ids keep first-seen order.
        assertEquals(List.of(PIZZA, TACO), ModFoods.distinctIds(List.of(new ItemStack(Items.EMERALD), pizza,
                new ItemStack(ModFoods.ICE_CREAM, 0), pizza, new ItemStack(ModFoods.TACO))));
    }
}
