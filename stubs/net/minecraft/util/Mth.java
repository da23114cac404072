// Stand-in for the game's class (see README).
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }
}
