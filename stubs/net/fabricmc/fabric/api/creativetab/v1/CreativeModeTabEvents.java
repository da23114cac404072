// Stand-in for the game's class (see README).
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {}

    /** One event per tab key. */
    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> key) {
        return EVENTS.computeIfAbsent(key, k -> new Event<>(listeners -> output -> {
            for (ModifyOutput listener : listeners) listener.modifyOutput(output);
        }));
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    /** A tab's item list, as the tab is being built. */
    public static final class Output {
        public final List<Item> items;

        public Output(List<Item> items) {
            this.items = items;
        }

        public void prepend(Item item) {
            items.add(0, item);
        }
    }
}
