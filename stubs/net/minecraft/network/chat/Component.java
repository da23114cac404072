// Stand-in for the game's class (see README).
package net.minecraft.network.chat;

/** A translatable text; the stand-in shows its key. */
public record Component(String key) {
    public static Component translatable(String key) {
        return new Component(key);
    }

    @Override
    public String toString() {
        return key;
    }
}
