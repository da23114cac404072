// Stand-in for the game's class (see README).
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<?> HAPPY_VILLAGER = new ParticleType<>("minecraft:happy_villager");
    public static final ParticleType<?> POOF = new ParticleType<>("minecraft:poof");
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("minecraft:item");

    private ParticleTypes() {}
}
