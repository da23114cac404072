// Stand-in for the game's class (see README).
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;

public record EntityType<T extends Entity>(String id, Function<ServerLevel, T> factory) {
    public T create(ServerLevel level, EntitySpawnReason reason) {
        return factory.apply(level);
    }
}
