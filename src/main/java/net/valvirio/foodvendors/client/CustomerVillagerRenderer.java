/*
 * Replaces the villager renderer on the client so customers show what they still want to eat. Each
 * frame, extractRenderState reads the synced customer flag and newline-joined craving ids. It
 * turns each id into an item model in a CustomerVillagerRenderState, and the CravingsLayer added
 * in the constructor draws that list.
 */
package net.valvirio.foodvendors.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.valvirio.foodvendors.entity.CustomerVillagers;

/**
 * Villager renderer that resolves each customer's craving items into render
 * state and draws them hovering above the head with a spin.
 */
public class CustomerVillagerRenderer extends VillagerRenderer {
    private final ItemModelResolver itemModelResolver;

    public CustomerVillagerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The resolver is kept because craving items are turned into models again on every
        // extract.
        this.itemModelResolver = context.getItemModelResolver();
        this.addLayer(new CravingsLayer(this));
    }

    @Override
    public VillagerRenderState createRenderState() {
        return new CustomerVillagerRenderState();
    }

    @Override
    public void extractRenderState(Villager entity, VillagerRenderState state, float partialTicks) {
        // The base villager fields are filled first, since CravingsLayer also reads shared state
        // such as visibility, age and outline colour.
        super.extractRenderState(entity, state, partialTicks);
        if (!(state instanceof CustomerVillagerRenderState customer)) return;
        // The list is cleared before the customer check, so a villager that has stopped being a
        // customer ends up with nothing to draw.
        customer.cravings.clear();
        // Both attachments are synced to all clients by CustomerVillagers, which is why the client
        // can read them here.
        if (!Boolean.TRUE.equals(entity.getAttached(CustomerVillagers.IS_CUSTOMER))) return;
        for (String id : CustomerVillagers.splitCravings(entity.getAttached(CustomerVillagers.CRAVINGS))) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
            // Ids that give no item are skipped instead of being drawn.
            if (item == null) continue;
            ItemStackRenderState resolved = new ItemStackRenderState();
            // The ground display context sets how the item model is posed.
            this.itemModelResolver.updateForLiving(resolved, new ItemStack(item), ItemDisplayContext.GROUND, entity);
            customer.cravings.add(resolved);
        }
    }
}
