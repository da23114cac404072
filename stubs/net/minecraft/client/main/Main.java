// Stand-in for the game's start (see README): loads the mod from fabric.mod.json and runs a world file.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.valvirio.foodvendors.entity.CustomerVillagers;

import org.joml.Vector3f;

public final class Main {
    private Main() {}

    /**
     * Unlike the game's Main.main, which parses launch options and starts the client, this one
     * loads the mod, prints each food item with its nutrition and saturation and the food tab,
     * then runs the world file named by args[0], printing villagers, dropped items and what the
     * villager renderer draws after each tick line.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            FoodProperties food = BuiltInRegistries.ITEM.getValue(id).getFood();
            if (food != null) System.out.printf("food %s nutrition=%d saturation=%.2f%n", id, food.nutrition(), food.saturation());
        }
        System.out.println("tab minecraft:food_and_drinks: " + foodTab(new ArrayList<>()));
        EntityRenderer<Villager, ?> renderer = EntityRendererRegistry.get(EntityTypes.VILLAGER).create(new EntityRendererProvider.Context());
        run(Files.readAllLines(Path.of(args[0])), level -> {
            System.out.println("t=" + level.getGameTime() + " world");
            List<Villager> villagers = level.getEntities(EntityTypeTest.forClass(Villager.class), v -> true);
            for (Villager v : villagers) {
                System.out.println("  " + v + (v.hasAttached(CustomerVillagers.IS_CUSTOMER) ? " customer" : "")
                        + (v.hasAttached(CustomerVillagers.VILLAGE_VENDOR) ? " vendor" : "") + (v.isBaby() ? " baby" : "")
                        + " name=" + v.getCustomName() + " cravings=" + CustomerVillagers.splitCravings(v.getAttached(CustomerVillagers.CRAVINGS))
                        + " walk=" + v.getBrain().getMemory(MemoryModuleType.WALK_TARGET).map(t -> t.target().toString()).orElse("none"));
            }
            for (ItemEntity item : level.getEntities(EntityTypeTest.forClass(ItemEntity.class), i -> true)) {
                System.out.println("  " + item + " " + item.getItem());
            }
            System.out.println("t=" + level.getGameTime() + " frame");
            for (Villager v : villagers) {
                renderer.render(v, 0.0f, new PoseStack(), (pose, stack, light, overlay, outline) -> {
                    Vector3f at = pose.last().transformPosition(new Vector3f());
                    System.out.printf("  Villager#%d draws %s at %.2f %.2f %.2f light=%X%n",
                            v.getId(), stack.getItem(), at.x, at.y, at.z, light);
                });
            }
        });
    }

    /** Creates each main entrypoint named in fabric.mod.json and initializes it, then each client one. */
    public static void loadMods() throws Exception {
        String json = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        // The game's Main loads no mods; here each entrypoint class named in fabric.mod.json is
        // built through its no-argument constructor, all main ones before any client one, with the
        // JSON read by regular expressions rather than a parser.
        for (String name : entrypoints(json, "main")) ((ModInitializer) create(name)).onInitialize();
        for (String name : entrypoints(json, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    /** The minecraft:food_and_drinks tab's items, built on what it {@code held}. */
    public static List<Item> foodTab(List<Item> held) {
        CreativeModeTabEvents.Output output = new CreativeModeTabEvents.Output(held);
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB,
                Identifier.withDefaultNamespace("food_and_drinks"))).invoker().modifyOutput(output);
        return output.items;
    }

    /** Builds a level from world-file lines, carried out in order; after each tick line, {@code afterTick}. */
    public static ServerLevel run(List<String> lines, Consumer<ServerLevel> afterTick) {
        ServerLevel level = new ServerLevel(lines.stream().filter(l -> l.startsWith("seed "))
                .mapToLong(l -> Long.parseLong(l.split("\\s+")[1])).findFirst().orElse(0L));
        for (String line : lines) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            switch (w[0]) {
                case "", "seed" -> { }
                case "solid" -> {
                    for (int x = Math.min(n(w, 1), n(w, 4)); x <= Math.max(n(w, 1), n(w, 4)); x++)
                        for (int y = Math.min(n(w, 2), n(w, 5)); y <= Math.max(n(w, 2), n(w, 5)); y++)
                            for (int z = Math.min(n(w, 3), n(w, 6)); z <= Math.max(n(w, 3), n(w, 6)); z++)
                                level.setSolid(new BlockPos(x, y, z));
                }
                case "village" -> level.addVillage(pos(w), n(w, 4));
                case "frame" -> level.addFreshEntity(new ItemFrame(level, pos(w),
                        Direction.valueOf(w[4].toUpperCase()), new ItemStack(item(w[5]))));
                case "villager" -> {
                    Villager villager = EntityTypes.VILLAGER.create(level, EntitySpawnReason.EVENT);
                    villager.snapTo(n(w, 1) + 0.5, n(w, 2), n(w, 3) + 0.5, 0.0f, 0.0f);
                    villager.setBaby(w.length > 4 && w[4].equals("baby"));
                    level.addFreshEntity(villager);
                }
                case "item" -> level.addFreshEntity(new ItemEntity(level, n(w, 1) + 0.5, n(w, 2), n(w, 3) + 0.5,
                        new ItemStack(item(w[4]), w.length > 5 ? n(w, 5) : 1)));
                case "tick" -> {
                    for (int i = 0; i < n(w, 1); i++) level.tick();
                    afterTick.accept(level);
                }
                default -> throw new IllegalArgumentException("unknown world line: " + line);
            }
        }
        return level;
    }

    private static List<String> entrypoints(String json, String kind) {
        List<String> names = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + kind + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) names.add(name.group(1));
        }
        return names;
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static int n(String[] w, int i) {
        return Integer.parseInt(w[i]);
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(n(w, 1), n(w, 2), n(w, 3));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }
}
