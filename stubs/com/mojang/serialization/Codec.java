// Stand-in for the game's class (see README).
package com.mojang.serialization;

/** Named values only: saving is the game's work. */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};
}
