// Stand-in for the game's class (see README).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
