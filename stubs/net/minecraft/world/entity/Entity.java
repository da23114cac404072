// Stand-in for the game's class (see README).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    protected final ServerLevel level;
    private final float width, height;
    /** Attached data as plain values: saving and syncing them is the game's work. */
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private int id;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed, invisible;
    public int tickCount;

    protected Entity(ServerLevel level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
        // Also prints the removal through the level's log, which the game's discard does not do.
        level.log("remove " + this);
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean hasAttached(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    /**
     * A null value stays stored here, so hasAttached keeps answering true; Fabric's setAttached
     * removes the attachment on null.
     */
    public <A> void setAttached(AttachmentType<A> type, A value) {
        attachments.put(type, value);
    }

    @Override
    public String toString() {
        return String.format("%s#%d at %.2f %.2f %.2f", getClass().getSimpleName(), id, x, y, z);
    }
}
