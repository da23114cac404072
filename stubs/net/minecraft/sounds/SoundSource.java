// Stand-in for the game's class (see README).
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL
}
