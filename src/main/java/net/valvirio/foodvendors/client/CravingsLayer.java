/*
 * Draws a customer villager's cravings as up to three item models in a row above its head,
 * spinning and bobbing, lit at full brightness. The item list comes from
 * CustomerVillagerRenderState, which CustomerVillagerRenderer fills each frame, so this layer does
 * no lookups itself.
 */
package net.valvirio.foodvendors.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

public class CravingsLayer extends RenderLayer<VillagerRenderState, VillagerModel> {
    private static final float HEIGHT = -1.15f;  // offset from the head: above it
    private static final float SPREAD = 0.34f;
    private static final float SCALE = 0.45f;
    /**
     * Packed light value used in place of lightCoords, so the floating items stay bright even when
     * the villager stands in shadow.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    public CravingsLayer(RenderLayerParent<VillagerRenderState, VillagerModel> renderer) {
        super(renderer);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords,
                       VillagerRenderState state, float yRot, float xRot) {
        // Non-customers reach here with an empty list, because the renderer clears it before
        // checking the customer flag.
        if (!(state instanceof CustomerVillagerRenderState customer) || customer.cravings.isEmpty() || state.isInvisible) return;
        List<ItemStackRenderState> items = customer.cravings;
        // At most three items are drawn, even if more cravings remain.
        int count = Math.min(items.size(), 3);
        // spin + gentle bob so it reads as "hovering thoughts", not static gear
        float bob = Mth.sin(state.ageInTicks * 0.12f) * 0.03f;
        // At 2.5 degrees per tick, each item turns a full circle every 144 ticks.
        float spin = state.ageInTicks * 2.5f;
        ModelPart head = getParentModel().getHead();
        // This outer push is matched by the pop after the loop, so the head transform does not
        // leak into later layers.
        poseStack.pushPose();
        // follow the head's pose (yaw + pitch) so the row tracks where the villager looks
        head.translateAndRotate(poseStack);
        poseStack.translate(0.0f, HEIGHT + bob, 0.0f);
        for (int i = 0; i < count; i++) {
            // Centres the row on the head. With count 3, x is -0.34, 0 and 0.34; with count 2, x
            // is -0.17 and 0.17.
            float x = (i - (count - 1) * 0.5f) * SPREAD;
            // Each item gets its own push and pop, so its translate, spin and scale do not build
            // up onto the next item.
            poseStack.pushPose();
            poseStack.translate(x, 0.0f, 0.0f);
            poseStack.mulPose(Axis.YP.rotationDegrees(spin));
            poseStack.scale(SCALE, -SCALE, -SCALE); // flipped on Y and Z to stand the item upright
            items.get(i).submit(poseStack, submitNodeCollector, FULL_BRIGHT, OverlayTexture.NO_OVERLAY, state.outlineColor);
            poseStack.popPose();
        }
        poseStack.popPose();
    }
}
