// Stand-in for the game's class (see README).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S> {
    public abstract S createRenderState();

    public abstract void extractRenderState(T entity, S state, float partialTick);

    public abstract void submit(S state, PoseStack poseStack, SubmitNodeCollector collector);

    /** The stand-in's own: what the game does for one entity in a frame, placed at its position. */
    public final void render(T entity, float partialTick, PoseStack poseStack, SubmitNodeCollector collector) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        poseStack.pushPose();
        poseStack.translate((float) entity.getX(), (float) entity.getY(), (float) entity.getZ());
        submit(state, poseStack, collector);
        poseStack.popPose();
    }
}
