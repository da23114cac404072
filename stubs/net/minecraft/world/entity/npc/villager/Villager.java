// Stand-in for the game's class (see README).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class Villager extends Entity {
    private final Brain brain = new Brain();
    private final PathNavigation navigation = new PathNavigation();
    private boolean baby, persistenceRequired, customNameVisible;
    private Component customName;

    public Villager(ServerLevel level) {
        super(level, 0.6f, 1.95f);
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        // The bounding box keeps adult size here; the game's baby villager is half as large.
        this.baby = baby;
    }

    public Brain getBrain() {
        return brain;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }
}
