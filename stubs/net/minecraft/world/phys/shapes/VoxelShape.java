// Stand-in for the game's class (see README).
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
