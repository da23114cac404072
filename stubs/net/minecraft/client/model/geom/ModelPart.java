// Stand-in for the game's class (see README).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

/** A model part's offset (in 1/16 blocks) and rotations (radians), all zero unless set. */
public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0f, y / 16.0f, z / 16.0f);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
}
