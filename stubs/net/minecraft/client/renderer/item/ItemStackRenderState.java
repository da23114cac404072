// Stand-in for the game's class (see README).
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack stack;

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        // Hands the stack itself to the collector, where the game's class submits its resolved
        // model layers.
        collector.submitItem(poseStack, stack, light, overlay, outlineColor);
    }
}
