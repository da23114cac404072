// Stand-in for the game's class (see README).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final ResourceKey<Item> id;
    private final FoodProperties food;

    public Item(Properties properties) {
        // Accepts properties with no id; the game's Item fails when its id was never set.
        this.id = properties.id;
        this.food = properties.food;
    }

    /** Null for an item that is not food. */
    public FoodProperties getFood() {
        return food;
    }

    @Override
    public String toString() {
        return id.location().toString();
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private FoodProperties food;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
