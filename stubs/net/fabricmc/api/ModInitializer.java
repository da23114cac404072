// Stand-in for the game's class (see README).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
