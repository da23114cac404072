// Stand-in for the game's class (see README).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // The game bootstraps the vanilla items with the registry.
        Items.init();
    }

    private BuiltInRegistries() {}
}
