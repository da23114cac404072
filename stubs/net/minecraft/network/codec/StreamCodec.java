// Stand-in for the game's class (see README).
package net.minecraft.network.codec;

/** Named values only: syncing is the game's work. */
public interface StreamCodec<A> {
}
