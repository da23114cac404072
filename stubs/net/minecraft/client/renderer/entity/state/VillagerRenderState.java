// Stand-in for the game's class (see README).
package net.minecraft.client.renderer.entity.state;

public class VillagerRenderState {
    public float ageInTicks;
    public float bodyRot;
    public boolean isInvisible;
    public int outlineColor;
}
