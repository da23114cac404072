package net.valvirio.foodvendors.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the mod's fast-food items and adds them to the vanilla food creative tab.
 */
public final class ModFoods {

    // --- items --------------------------------------------------------------------------------

    public static final Item PIZZA = register("pizza",
            key -> new Item(new Item.Properties().setId(key).food(food(6, 0.6f))));
    public static final Item TACO = register("taco",
            key -> new Item(new Item.Properties().setId(key).food(food(6, 0.5f))));
    public static final Item CHEESEBURGER = register("cheeseburger",
            key -> new Item(new Item.Properties().setId(key).food(food(8, 0.8f))));
    public static final Item GLAZED_DONUT = register("glazed_donut",
            key -> new Item(new Item.Properties().setId(key).food(food(6, 0.3f))));
    /** A very filling meal. */
    public static final Item HAMBURGER = register("hamburger",
            key -> new Item(new Item.Properties().setId(key).food(food(20, 1.0f))));
    public static final Item ICE_CREAM = register("ice_cream",
            key -> new Item(new Item.Properties().setId(key).food(food(8, 0.2f))));

    /** All registered fast-food items, in creative-tab order. */
    public static final List<Item> ALL = List.of(PIZZA, HAMBURGER, CHEESEBURGER, TACO, GLAZED_DONUT, ICE_CREAM);

    private ModFoods() {}

    /** Registers the creative-tab entries. */
    public static void registerAll() {
        CreativeModeTabEvents.modifyOutputEvent(vanillaFoodTabKey()).register(output -> {
            // Prepend (to the tab's top) in reverse so the foods display in ALL's order at the start.
            for (int i = ALL.size() - 1; i >= 0; i--) {
                output.prepend(ALL.get(i));
            }
        });
    }

    /** True if {@code stack} holds one of the mod's vendor foods — the foods the frame-stalls serve. */
    public static boolean isVendorFood(ItemStack stack) {
        // Membership is decided by ALL, so an item registered here but left out of ALL is neither
        // stall food nor shown in the creative tab.
        return !stack.isEmpty() && ALL.contains(stack.getItem());
    }

    /** The distinct vendor-food item ids in {@code pool}, in encounter order (for a stall's menu deal). */
    public static List<String> distinctIds(List<ItemStack> pool) {
        List<String> ids = new ArrayList<>();
        for (ItemStack stack : pool) {
            // Non-vendor stacks are skipped, so the result can be empty.
            if (!isVendorFood(stack)) {
                continue;
            }
            // Ids take namespace:path form, e.g. "foodvendors:taco".
            String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The ids of all the mod's vendor foods. */
    public static List<String> allIds() {
        List<String> ids = new ArrayList<>();
        for (Item item : ALL) {
            ids.add(BuiltInRegistries.ITEM.getKey(item).toString());
        }
        return ids;
    }

    /** Up to {@code count} distinct items from {@code from}, picked in random order (no repeats). */
    public static List<String> pickAssorted(List<String> from, int count,
                                            RandomSource random) {
        // Works on a copy, so the caller's list is untouched; removing each pick rules out
        // repeats.
        List<String> pool = new ArrayList<>(from);
        List<String> out = new ArrayList<>();
        // A count above the pool size returns the whole pool in random order; zero or less returns
        // an empty list.
        for (int i = 0; i < count && !pool.isEmpty(); i++) {
            out.add(pool.remove(random.nextInt(pool.size())));
        }
        return out;
    }

    /**
     * Saturation granted is nutrition × modifier × 2, e.g. pizza 6 × 0.6 × 2 = 7.2, and is capped
     * at the eater's food level.
     */
    private static FoodProperties food(int nutrition, float saturationModifier) {
        return new FoodProperties.Builder()
                .nutrition(nutrition)
                .saturationModifier(saturationModifier)
                .build();
    }

    /** Registers an item under {@code foodvendors:<path>}, passing its key to the factory. */
    private static Item register(String path, Function<ResourceKey<Item>, Item> factory) {
        // The key is created before the item because Item.Properties.setId needs it when the item
        // is built.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("foodvendors", path));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(key));
    }

    private static ResourceKey<CreativeModeTab> vanillaFoodTabKey() {
        // Resolves to minecraft:food_and_drinks, the vanilla food tab.
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("food_and_drinks"));
    }
}
