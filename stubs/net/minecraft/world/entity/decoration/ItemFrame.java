// Stand-in for the game's class (see README).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/** An item frame in block {@code pos}, facing {@code direction}. */
public class ItemFrame extends Entity {
    private final BlockPos pos;
    private final Direction direction;
    private final ItemStack stack;

    public ItemFrame(ServerLevel level, BlockPos pos, Direction direction, ItemStack stack) {
        super(level, 0.75f, 0.75f);
        this.pos = pos;
        this.direction = direction;
        this.stack = stack;
        // Ignores the facing and places the frame at the centre of the block's floor; the game's
        // frame sits against the wall it hangs on.
        snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0f, 0.0f);
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }

    public ItemStack getItem() {
        return stack;
    }
}
