// Stand-in for the game's class (see README).
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    /**
     * Starts still, unlike the game's random starting velocity.
     */
    public ItemEntity(ServerLevel level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25f, 0.25f);
        this.stack = stack;
        snapTo(x, y, z, 0.0f, 0.0f);
    }

    public ItemStack getItem() {
        return stack;
    }
}
