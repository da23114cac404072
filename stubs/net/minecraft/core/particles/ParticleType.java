// Stand-in for the game's class (see README).
package net.minecraft.core.particles;

/** A particle type; one with no options is its own options. */
public record ParticleType<T extends ParticleOptions>(String id) implements ParticleOptions {
    @Override
    public String toString() {
        return id;
    }
}
