// Stand-in for the game's class (see README).
package net.minecraft.sounds;

public record SoundEvent(String id) {
    @Override
    public String toString() {
        return id;
    }
}
