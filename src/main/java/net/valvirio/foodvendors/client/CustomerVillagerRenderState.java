package net.valvirio.foodvendors.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/**
 * The renderer clears this list before refilling it, so cravings from an earlier frame never
 * linger.
 */
public class CustomerVillagerRenderState extends VillagerRenderState {
    /** Resolved "item above your head" models, updated in extractRenderState each frame. */
    public final List<ItemStackRenderState> cravings = new ArrayList<>();
}
