/*
 * Sets up the mod when it loads by calling each feature's registerAll in a fixed order (foods,
 * customers, stall detection, village vendors) and then logging one line; MOD_ID also names the
 * shared logger.
 */
package net.valvirio.foodvendors;

import net.fabricmc.api.ModInitializer;
import net.valvirio.foodvendors.entity.CustomerVillagers;
import net.valvirio.foodvendors.entity.VillageVendors;
import net.valvirio.foodvendors.food.FoodStallDetector;
import net.valvirio.foodvendors.item.ModFoods;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FoodVendors implements ModInitializer {
    public static final String MOD_ID = "foodvendors";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModFoods.registerAll();
        CustomerVillagers.registerAll();
        FoodStallDetector.registerAll();
        VillageVendors.registerAll();
        LOGGER.info("Food Vendors initialized");
    }
}
