// Stand-in for the game's class (see README).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_AMBIENT = new SoundEvent("minecraft:entity.villager.ambient");
    public static final SoundEvent VILLAGER_YES = new SoundEvent("minecraft:entity.villager.yes");
    public static final Holder<SoundEvent> GENERIC_EAT = new Holder<>(new SoundEvent("minecraft:entity.generic.eat"));

    private SoundEvents() {}
}
