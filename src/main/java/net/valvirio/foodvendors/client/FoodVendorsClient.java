/*
 * Registers CustomerVillagerRenderer for every villager on the client, so customers draw their
 * cravings above their heads.
 */
package net.valvirio.foodvendors.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.world.entity.EntityTypes;

public class FoodVendorsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(EntityTypes.VILLAGER, CustomerVillagerRenderer::new);
    }
}
