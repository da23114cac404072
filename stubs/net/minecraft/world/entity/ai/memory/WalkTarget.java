// Stand-in for the game's class (see README).
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;

public record WalkTarget(BlockPos target, float speedModifier, int closeEnoughDist) {
}
