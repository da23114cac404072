// Stand-in for the game's class (see README).
package net.minecraft.world.entity;

import net.minecraft.world.entity.npc.villager.Villager;

public final class EntityTypes {
    public static final EntityType<Villager> VILLAGER = new EntityType<>("minecraft:villager", Villager::new);

    private EntityTypes() {}
}
