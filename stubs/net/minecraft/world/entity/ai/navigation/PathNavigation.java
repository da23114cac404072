// Stand-in for the game's class (see README).
package net.minecraft.world.entity.ai.navigation;

/** The stand-in does no pathfinding, so there is never a path to stop. */
public final class PathNavigation {
    public void stop() {
    }
}
