// Stand-in for the game's class (see README).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Solid or air: the stand-in knows no other blocks. */
public record BlockState(VoxelShape collisionShape) {
    public VoxelShape getCollisionShape(ServerLevel level, BlockPos pos) {
        return collisionShape;
    }
}
