// Stand-in for the game's class (see README).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;

/** Takes what a frame draws; this shape is the stand-in's own. */
public interface SubmitNodeCollector {
    void submitItem(PoseStack poseStack, ItemStack stack, int light, int overlay, int outlineColor);
}
