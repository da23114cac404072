// Stand-in for the game's class (see README).
package net.minecraft.client.model.npc;

import net.minecraft.client.model.geom.ModelPart;

public class VillagerModel {
    private final ModelPart head = new ModelPart();

    public ModelPart getHead() {
        return head;
    }
}
