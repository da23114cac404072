// Stand-in for the game's class (see README).
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    EVENT
}
