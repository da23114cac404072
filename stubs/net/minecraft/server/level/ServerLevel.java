// Stand-in for the game's class (see README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A level of solid blocks (all else air), village areas and a list of entities. */
public class ServerLevel {
    private static final BlockState AIR = new BlockState(new VoxelShape(true));
    private static final BlockState SOLID = new BlockState(new VoxelShape(false));

    private final RandomSource random;
    private final Set<BlockPos> solid = new HashSet<>();
    private final Map<BlockPos, Integer> villages = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private int lastId;

    public ServerLevel(long seed) {
        this.random = RandomSource.create(seed);
    }

    public void setSolid(BlockPos pos) {
        solid.add(pos.immutable());
    }

    public void addVillage(BlockPos centre, int radius) {
        villages.put(centre, radius);
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return solid.contains(pos) ? SOLID : AIR;
    }

    /** Within one of the village areas. */
    public boolean isVillage(BlockPos pos) {
        for (Map.Entry<BlockPos, Integer> village : villages.entrySet()) {
            BlockPos c = village.getKey();
            double dx = pos.getX() - c.getX(), dy = pos.getY() - c.getY(), dz = pos.getZ() - c.getZ();
            if (dx * dx + dy * dy + dz * dz <= (double) village.getValue() * village.getValue()) return true;
        }
        return false;
    }

    public boolean addFreshEntity(Entity entity) {
        entity.setId(++lastId);
        log("add " + entity);
        return entities.add(entity);
    }

    /** Live entities that {@code test} accepts and {@code predicate} passes, in a new list. */
    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            T t = test.tryCast(entity);
            if (t != null && entity.isAlive() && predicate.test(t)) out.add(t);
        }
        return out;
    }

    /** As getEntities, for those whose box meets {@code box}. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return getEntities(EntityTypeTest.forClass(type), e -> e.getBoundingBox().intersects(box) && predicate.test(e));
    }

    public void sendParticles(ParticleOptions type, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed) {
        log(String.format("particles %s x%d at %.2f %.2f %.2f", type, count, x, y, z));
    }

    public void playSound(Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        log("sound " + sound + " at " + pos);
    }

    /** One game tick: time and each live entity's age go up by one, then the end-of-tick listeners run. */
    public void tick() {
        gameTime++;
        for (Entity entity : entities) {
            if (entity.isAlive()) entity.tickCount++;
        }
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
        entities.removeIf(entity -> !entity.isAlive());
    }

    /** Prints one effect of the game, {@code t=<game time> <what>}. */
    public void log(String what) {
        System.out.println("t=" + gameTime + " " + what);
    }
}
