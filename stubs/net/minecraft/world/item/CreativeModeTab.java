// Stand-in for the game's class (see README).
package net.minecraft.world.item;

/** Only a type: the tabs' contents are built through CreativeModeTabEvents. */
public final class CreativeModeTab {
    private CreativeModeTab() {}
}
