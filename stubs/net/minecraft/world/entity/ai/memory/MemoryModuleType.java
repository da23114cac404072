// Stand-in for the game's class (see README).
package net.minecraft.world.entity.ai.memory;

public record MemoryModuleType<U>(String id) {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>("walk_target");
}
