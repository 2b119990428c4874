/*
 * Connects the mod to NeoForge by registering menu types, network payload handlers, client
 * screens, the /igcm command tree, a world-load hook and brewing recipes. Saved recipes are JSON
 * files under the game directory's ingamecraftmanager/global_recipes folder. syncAndReload copies
 * that folder into the world's datapacks/igcm_generated folder and runs /reload. The save, delete
 * and restore handlers, the clear subcommands and each overworld load end by calling it; the
 * brewing save does so only for a non-empty ingredient. Every server-bound handler here except the
 * silent-reload one queues its work with enqueueWork and acts only for players with permission
 * level 2.
 */
package net.jaltavik.ingamecraftmanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.brewing.BrewingRecipe;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class IGCMRegistrar {

    /**
     * Menu types and payload handlers go on the mod bus, while commands, world loading and brewing
     * registration are game events on NeoForge.EVENT_BUS. RegisterMenuScreensEvent is a client
     * event, so its listener is added only on the client distribution.
     */
    public static void init(IEventBus modEventBus) {
        ModMenuTypes.REGISTRY.register(modEventBus);
        modEventBus.addListener(IGCMRegistrar::registerNetworking);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(IGCMRegistrar::registerScreens);
        }

        NeoForge.EVENT_BUS.addListener(IGCMRegistrar::registerCommands);
        NeoForge.EVENT_BUS.addListener(IGCMRegistrar::onWorldLoad);
        NeoForge.EVENT_BUS.addListener(IGCMRegistrar::onRegisterBrewing);
    }

    /**
     * Turns each .json file in the igcm_brewing folder into item-based brewing recipes, where base
     * i plus the file's ingredient yields result i. A file that throws while being read or parsed
     * is logged and skipped, and the remaining files still load. An error while listing the folder
     * only prints a stack trace.
     */
    public static void onRegisterBrewing(RegisterBrewingRecipesEvent event) {
        PotionBrewing.Builder b = event.getBuilder();
        Path bp = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing");
        // With no folder, no brewing recipes have been saved, so nothing is registered.
        if (!Files.exists(bp)) return;

        try (Stream<Path> s = Files.list(bp)) {
            List<Path> fs = s.filter(f -> f.toString().endsWith(".json")).toList();
            for (Path f : fs) {
                try {
                    String content = Files.readString(f);
                    JsonObject r = JsonParser.parseString(content).getAsJsonObject();

                    // Files without both keys are ignored quietly. A file lacking "results" gets a
                    // null array, fails at the size call below and is logged by the per-file
                    // catch.
                    if (r.has("ingredient") && r.has("bases")) {
                        // Получаем ингредиент
                        String ingId = r.getAsJsonObject("ingredient").get("id").getAsString();
                        Item ingItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(ingId));

                        JsonArray bases = r.getAsJsonArray("bases");
                        JsonArray results = r.getAsJsonArray("results");

                        // Bases and results pair up by index, and extra entries on the longer side
                        // are dropped: three bases and two results give two recipes, for bases 0
                        // and 1.
                        for (int i = 0; i < Math.min(bases.size(), results.size()); i++) {
                            JsonObject bObj = bases.get(i).getAsJsonObject();
                            JsonObject rObj = results.get(i).getAsJsonObject();

                            // Базу с id зелья BrewingLoader регистрирует как смесь зелий (addMix)
                            if (bObj.has("id") && rObj.has("id") && !bObj.has("potion")) {
                                Item baseItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(bObj.get("id").getAsString()));
                                Item resItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(rObj.get("id").getAsString()));

                                // BuiltInRegistries.ITEM returns air for an unknown id, so a base
                                // or ingredient id that doesn't resolve skips this pair rather
                                // than registering a recipe on air.
                                if (baseItem != Items.AIR && ingItem != Items.AIR) {
                                    // ВАЖНО: ингредиент регистрируется как Ingredient
                                    b.addRecipe(new BrewingRecipe(
                                            Ingredient.of(baseItem),
                                            Ingredient.of(ingItem),
                                            new ItemStack(resItem)
                                    ));
                                }
                            }
                        }
                    }
                } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Brewing load error in " + f.getFileName() + ": " + e.getMessage()); }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static void registerNetworking(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("ingamecraftmanager");

        registrar.playToServer(SilentReloadPayload.TYPE, SilentReloadPayload.CODEC,
                (p, c) -> SilentReloadPayload.handle(p, c));

        // Saves whichever editor the player has open. isCrafting decides which menu type must be
        // open, so a packet whose flag doesn't match the open menu saves nothing. Once the
        // permission check passes, syncAndReload runs either way.
        registrar.playToServer(SaveRecipePayload.TYPE, SaveRecipePayload.CODEC, (payload, context) -> context.enqueueWork(() -> {
            // Сохранять, открывать, удалять и восстанавливать рецепты может только игрок с доступом к /igcm (уровень 2)
            if (!context.player().hasPermissions(2)) return;
            if (context.player().containerMenu instanceof CustomCraftingMenu cm && payload.isCrafting()) {
                // The menus offer toggles rather than setters, so each flag is flipped only when
                // it differs from the packet; flipping unconditionally would invert a value that
                // already matched.
                if (cm.isShaped() != payload.isShaped()) cm.toggleRecipeType();
                if (cm.isUseNBT() != payload.useNBT()) cm.toggleNBT();
                cm.saveRecipeToServer();
            }
            if (context.player().containerMenu instanceof CustomFurnaceMenu fm && !payload.isCrafting()) {
                if (fm.isUseNBT() != payload.useNBT()) fm.toggleNBT();
                fm.saveRecipeToServer();
            }
            MinecraftServer s = context.player().getServer();
            if (s != null) syncAndReload(s);
        }));

        // Reads the brewing editor's slots directly: slot 0 holds the ingredient, slots 1 to 3 the
        // bases and 4 to 6 the results, so slot 1 pairs with slot 4. The packet supplies only the
        // NBT flag, and the menu's editingRecipeId is passed to the saver.
        registrar.playToServer(SaveBrewingRecipePayload.TYPE, SaveBrewingRecipePayload.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
            if (!context.player().hasPermissions(2)) return;
            if (context.player().containerMenu instanceof CustomBrewingMenu bm) {
                List<ItemStack> bases = new ArrayList<>();
                List<ItemStack> results = new ArrayList<>();
                ItemStack ingredient = bm.getSlot(0).getItem();

                for(int i=1; i<=3; i++) bases.add(bm.getSlot(i).getItem());
                for(int i=4; i<=6; i++) results.add(bm.getSlot(i).getItem());

                // An empty ingredient slot saves nothing, reloads nothing and shows no message.
                if (!ingredient.isEmpty()) {
                    RecipeSaver.saveBrewingRecipe(bases, ingredient, results, payload.useNBT(), bm.editingRecipeId);

                    MinecraftServer s = context.player().getServer();
                    if (s != null) {
                        syncAndReload(s);
                        // Passing true shows the text on the action bar instead of in chat.
                        context.player().displayClientMessage(
                                net.minecraft.network.chat.Component.literal("§a[IGCM] Рецепт сохранен и активирован!"),
                                true
                        );
                    }
                }
            }
        }));

        // Only the permission check happens here; everything else is left to BrewingLogicHandler.
        registrar.playToServer(EditBrewingPayload.TYPE, EditBrewingPayload.STREAM_CODEC, (payload, context) -> {
            context.enqueueWork(() -> {
                if (!context.player().hasPermissions(2)) return;
                BrewingLogicHandler.handleEditRequest(payload, context);
            });
        });

        // This is the only client-bound payload. /igcm menu sends it, and the client opens its
        // master menu on the client's main thread.
        registrar.playToClient(OpenMenuPayload.TYPE, OpenMenuPayload.CODEC, (p, c) -> c.enqueueWork(() -> ClientHooks.openMasterMenu()));

        // Opens an editor preloaded with an existing recipe; an unknown id, or a recipe that is
        // neither crafting nor smelting, does nothing. The id is also written as the menu's extra
        // data, which the client-side factories in ModMenuTypes read to load the same recipe.
        registrar.playToServer(EditRecipePayload.TYPE, EditRecipePayload.CODEC, (payload, context) -> context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            MinecraftServer server = player.getServer();
            if (server == null || !player.hasPermissions(2)) return;

            var recipeHolder = server.getRecipeManager().byKey(payload.recipeId()).orElse(null);
            if (recipeHolder == null) return;

            if (recipeHolder.value().getType() == RecipeType.CRAFTING) {
                // The title uses only the id's path, so a recipe igcm:craft_torch shows as "Edit
                // Craft: craft_torch".
                player.openMenu(new SimpleMenuProvider((id, inv, p) -> {
                    CustomCraftingMenu m = new CustomCraftingMenu(id, inv, ContainerLevelAccess.create(p.level(), p.blockPosition()));
                    m.loadRecipe(recipeHolder);
                    return m;
                }, Component.literal("Edit Craft: " + payload.recipeId().getPath())), buf -> buf.writeResourceLocation(payload.recipeId()));
            } else if (recipeHolder.value().getType() == RecipeType.SMELTING) {
                player.openMenu(new SimpleMenuProvider((id, inv, p) -> {
                    CustomFurnaceMenu m = new CustomFurnaceMenu(id, inv, ContainerLevelAccess.create(p.level(), p.blockPosition()));
                    m.loadRecipe(recipeHolder);
                    return m;
                }, Component.literal("Edit Smelt: " + payload.recipeId().getPath())), buf -> buf.writeResourceLocation(payload.recipeId()));
            }
        }));

        // Delete and restore differ only in which RecipeSaver method they call. Both need level 2
        // and a running server, and both resync so the change takes effect.
        registrar.playToServer(DeleteRecipePayload.TYPE, DeleteRecipePayload.CODEC, (p, c) -> c.enqueueWork(() -> {
            MinecraftServer s = c.player().getServer();
            if (s != null && c.player().hasPermissions(2)) { RecipeSaver.deleteRecipeFile(p.recipeId()); syncAndReload(s); }
        }));

        registrar.playToServer(RestoreRecipePayload.TYPE, RestoreRecipePayload.CODEC, (p, c) -> c.enqueueWork(() -> {
            MinecraftServer s = c.player().getServer();
            if (s != null && c.player().hasPermissions(2)) { RecipeSaver.removeRecipeFile(p.recipeId()); syncAndReload(s); }
        }));
    }

    /**
     * LevelEvent.Load fires once per dimension, so filtering to the overworld runs one sync per
     * overworld load. Going through execute defers the work to a server task instead of running it
     * inside the event.
     */
    private static void onWorldLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel sl) {
            MinecraftServer s = sl.getServer();
            if (s != null && sl.dimension() == Level.OVERWORLD) s.execute(() -> syncAndReload(s));
        }
    }

    /**
     * Rebuilds the world's generated datapack from the global folder, then reloads. The old copy
     * is wiped first when present, so files removed from the global folder also disappear from the
     * world. If the global folder is missing, the generated pack stays deleted and no reload is
     * issued, and errors are logged rather than thrown.
     */
    public static void syncAndReload(MinecraftServer server) {
        try {
            Path gp = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes");
            Path wp = server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated");
            // Reverse ordering deletes the deepest paths first, because a directory can only be
            // removed once it is empty: wp/data/a.json goes before wp/data, which goes before wp.
            // A failed delete is logged and the walk continues.
            if (Files.exists(wp)) try (Stream<Path> s = Files.walk(wp)) { s.sorted(Comparator.reverseOrder()).forEach(p -> { try { Files.delete(p); } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Sync delete error: " + e.getMessage()); } }); }
            if (Files.exists(gp)) {
                copyDirectory(gp, wp);
                // The reload runs as a level-4 source with output suppressed, so it doesn't depend
                // on who triggered the sync and sends no feedback. It is queued with execute
                // rather than run at once.
                CommandSourceStack src = server.createCommandSourceStack().withPermission(4).withSuppressedOutput();
                server.execute(() -> server.getCommands().performPrefixedCommand(src, "reload"));
            }
        } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Sync error: " + e.getMessage()); }
    }

    /**
     * Deletes one kind of saved recipe file by filename prefix, then resyncs. "brewing" targets
     * brew_ files in igcm_brewing, "furnace" targets smelt_ or furnace_ files in recipe, and any
     * other value, including "crafttable", targets craft_ files in recipe. Failed deletes are
     * skipped silently, and the resync runs even when the folder is missing.
     */
    private static void deleteRecipes(MinecraftServer server, String type) {
        try {
            // Для зелий папка одна, но внутри файлы разные
            String targetFolder = type.equals("brewing") ? "igcm_brewing" : "recipe";
            Path globalDir = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/" + targetFolder);

            if (Files.exists(globalDir)) {
                try (Stream<Path> s = Files.list(globalDir)) {
                    s.filter(p -> {
                        String name = p.getFileName().toString();
                        if (type.equals("furnace")) return name.startsWith("smelt_") || name.startsWith("furnace_");
                        if (type.equals("brewing")) return name.startsWith("brew_");
                        return name.startsWith("craft_");
                    }).forEach(p -> { try { Files.delete(p); } catch (Exception ignored) {} });
                }
            }
            syncAndReload(server);
        } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM Clear Error: " + e.getMessage()); }
    }

    /**
     * Files.walk yields s itself first, which relativizes to an empty path so d is t, and then
     * each directory before its contents, so target directories exist before files are copied into
     * them. Existing files are overwritten, and a failing entry is logged while the rest still
     * copy.
     */
    private static void copyDirectory(Path s, Path t) throws IOException {
        try (Stream<Path> stream = Files.walk(s)) {
            stream.forEach(v -> {
                try { Path d = t.resolve(s.relativize(v)); if (Files.isDirectory(v)) { if (!Files.exists(d)) Files.createDirectories(d); } else Files.copy(v, d, StandardCopyOption.REPLACE_EXISTING); } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Sync copy error: " + e.getMessage()); }
            });
        }
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.CUSTOM_CRAFTING.get(), (CustomCraftingMenu menu, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.chat.Component title) ->
                new CustomCraftingScreen(menu, inv, title));
        event.register(ModMenuTypes.CUSTOM_FURNACE.get(), (CustomFurnaceMenu menu, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.chat.Component title) ->
                new CustomFurnaceScreen(menu, inv, title));
        event.register(ModMenuTypes.CUSTOM_BREWING.get(), (CustomBrewingMenu menu, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.chat.Component title) ->
                new CustomBrewingScreen(menu, inv, title));
    }

    /**
     * Builds the /igcm tree, usable only at permission level 2. crafttable, furnace and brewing
     * open blank editors, clear deletes one kind of saved recipe, and menu asks the client to open
     * the master menu. A source that isn't a player fails at getPlayerOrException, but clear works
     * from any source.
     */
    private static void registerCommands(RegisterCommandsEvent event) {
        // Подкоманды /igcm
        LiteralArgumentBuilder<CommandSourceStack> menuCmd = Commands
                .literal("crafttable")
                .executes(ctx -> {
                    ctx.getSource().getPlayerOrException().openMenu(new SimpleMenuProvider(
                            (id, inv, p) -> new CustomCraftingMenu(id, inv, ContainerLevelAccess.create(p.level(), p.blockPosition())),
                            net.minecraft.network.chat.Component.literal("IGCM Crafting Editor")
                    ));
                    return 1;
                });

        LiteralArgumentBuilder<CommandSourceStack> furnaceCmd = Commands
                .literal("furnace")
                .executes(ctx -> {
                    ctx.getSource().getPlayerOrException().openMenu(new SimpleMenuProvider(
                            (id, inv, p) -> new CustomFurnaceMenu(id, inv, ContainerLevelAccess.create(p.level(), p.blockPosition())),
                            net.minecraft.network.chat.Component.literal("IGCM Furnace Editor")
                    ));
                    return 1;
                });

        LiteralArgumentBuilder<CommandSourceStack> brewingCmd = Commands
                .literal("brewing")
                .executes(ctx -> {
                    ctx.getSource().getPlayerOrException().openMenu(new SimpleMenuProvider(
                            (id, inv, p) -> new CustomBrewingMenu(id, inv),
                            net.minecraft.network.chat.Component.literal("IGCM Brewing Editor")
                    ));
                    return 1;
                });

        LiteralArgumentBuilder<CommandSourceStack> clearCmd = Commands
                .literal("clear")
                .then(Commands.literal("crafttable")
                        .executes(ctx -> {
                            deleteRecipes(ctx.getSource().getServer(), "crafttable");
                            return 1;
                        }))
                .then(Commands.literal("furnace")
                        .executes(ctx -> {
                            deleteRecipes(ctx.getSource().getServer(), "furnace");
                            return 1;
                        }))
                .then(Commands.literal("brewing")
                        .executes(ctx -> {
                            deleteRecipes(ctx.getSource().getServer(), "brewing");
                            return 1;
                        }));

        // The requires check on the root applies to every subcommand beneath it.
        LiteralArgumentBuilder<CommandSourceStack> rootCmd = Commands
                .literal("igcm")
                .requires(source -> source.hasPermission(2))
                .then(menuCmd)
                .then(furnaceCmd)
                .then(brewingCmd) // Зелья сюда
                .then(clearCmd)
                .then(Commands.literal("menu")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            PacketDistributor.sendToPlayer(player, new OpenMenuPayload());
                            return 1;
                        }));

        // Регистрируем
        event.getDispatcher().register(rootCmd);
    }
}
