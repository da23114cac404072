// Stand-in for the game's class (see README).
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public record EntityTypeTest<B, T extends B>(Class<T> type) {
    public static <T extends Entity> EntityTypeTest<Entity, T> forClass(Class<T> type) {
        return new EntityTypeTest<>(type);
    }

    /** {@code entity} as T, or null when it is not one. */
    public T tryCast(B entity) {
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
