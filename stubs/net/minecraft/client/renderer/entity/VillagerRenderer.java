// Stand-in for the game's class (see README).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.world.entity.npc.villager.Villager;

/** Draws no villager body of its own: only its layers. */
public class VillagerRenderer extends EntityRenderer<Villager, VillagerRenderState>
        implements RenderLayerParent<VillagerRenderState, VillagerModel> {
    private final VillagerModel model = new VillagerModel();
    private final List<RenderLayer<VillagerRenderState, VillagerModel>> layers = new ArrayList<>();

    public VillagerRenderer(EntityRendererProvider.Context context) {
    }

    protected void addLayer(RenderLayer<VillagerRenderState, VillagerModel> layer) {
        layers.add(layer);
    }

    @Override
    public VillagerModel getModel() {
        return model;
    }

    @Override
    public VillagerRenderState createRenderState() {
        return new VillagerRenderState();
    }

    @Override
    public void extractRenderState(Villager entity, VillagerRenderState state, float partialTick) {
        state.ageInTicks = entity.tickCount + partialTick;
        state.bodyRot = entity.getYRot();
        state.isInvisible = entity.isInvisible();
    }

    /** The living-entity model transform (model space runs y down from 1.501 above the feet), then the layers. */
    @Override
    public void submit(VillagerRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0f - state.bodyRot));
        poseStack.scale(-1.0f, -1.0f, 1.0f);
        poseStack.translate(0.0f, -1.501f, 0.0f);
        for (RenderLayer<VillagerRenderState, VillagerModel> layer : layers) {
            // The stand-in has no light levels and turns no head apart from the body.
            layer.submit(poseStack, collector, 0, state, 0.0f, 0.0f);
        }
        poseStack.popPose();
    }
}
