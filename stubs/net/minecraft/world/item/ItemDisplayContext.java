// Stand-in for the game's class (see README).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND
}
