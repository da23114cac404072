// Stand-in for the game's class (see README).
package net.minecraft.core;

public record Holder<T>(T value) {
}
