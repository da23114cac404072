// Stand-in for the game's class (see README).
package net.minecraft.network.codec;

public interface ByteBufCodecs {
    StreamCodec<String> STRING_UTF8 = new StreamCodec<>() {};
    StreamCodec<Boolean> BOOL = new StreamCodec<>() {};
}
