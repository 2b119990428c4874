// Stand-in for the game's main and the mod loader's part: loads the mods named in META-INF/neoforge.mods.toml, starts a world,
// joins one player and plays the player's actions read from standard input, one a line (see README.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;
import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class Main {
    private static final Minecraft MC = Minecraft.getInstance();
    private static Path worldDir;
    private static int permissionLevel;
    private static MinecraftServer server;
    private static ServerPlayer player;
    /**
     * One brewing stand serves every use action for the whole run. It sits at no position in any
     * level, and restart does not rebuild it. In the game, each stand is a block entity at its own
     * position.
     */
    private static final BrewingStandBlockEntity BREWING_STAND = new BrewingStandBlockEntity();

    public static void main(String[] args) throws Exception {
        FMLPaths.loadAbsolutePaths(Path.of(option(args, "--gameDir", ".")));
        worldDir = FMLPaths.GAMEDIR.get().resolve("saves").resolve(option(args, "--world", "world"));
        permissionLevel = Integer.parseInt(option(args, "--permissionLevel", "4"));
        loadMods();
        startWorld();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            settle();
        }
    }

    private static String option(String[] args, String name, String fallback) {
        int i = Arrays.asList(args).indexOf(name);
        return i >= 0 && i + 1 < args.length ? args[i + 1] : fallback;
    }

    /** As the loader does: one mod bus for the mod file, the @Mod class made with it, each @EventBusSubscriber class on the bus it names, then the registration events. */
    private static void loadMods() throws Exception {
        // Creates the game's registries' entries before any mod code runs.
        List.of(Items.AIR, Potions.WATER, RecipeType.CRAFTING);
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            List<Class<?>> classes = annotatedClasses(Path.of(url.toURI()).getParent().getParent(), loader);
            for (String modId : Launcher.tomlValues(toml, "mods", "modId")) {
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    // Here the @Mod class needs a public constructor that takes exactly one
                    // IEventBus, or getConstructor throws. NeoForge also accepts constructors that
                    // take the ModContainer or Dist.
                    if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class).newInstance(modBus);
                }
                for (Class<?> type : classes) {
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    // An empty modid never matches here, unlike NeoForge, where it stands for the
                    // mod of the file.
                    if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist))
                        (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
                System.out.println("[loader] loaded mod " + modId);
            }
            // These events are posted once per mod file, right after that file's mods are built,
            // so the mods of a later file are not yet constructed. NeoForge builds every mod first
            // and fires RegisterEvent once per registry.
            modBus.post(new RegisterEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterMenuScreensEvent());
        }
    }

    /** The classes of the mod file whose bytes name @Mod or @EventBusSubscriber, as the loader's scan finds them; mixin classes are never loaded. */
    private static List<Class<?>> annotatedClasses(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (!bytes.contains("Lnet/neoforged/fml/common/Mod;") && !bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) continue;
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                found.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        return found;
    }

    /** Starts the world (again, for restart): brewing, commands and recipes are built anew, the overworld is loaded and the player joins. */
    private static void startWorld() throws Exception {
        MC.setScreen(null);
        Files.createDirectories(worldDir.resolve("datapacks"));
        server = new MinecraftServer(worldDir);
        ServerLifecycleHooks.currentServer = server;
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(server.overworld));
        player = new ServerPlayer(server.overworld, permissionLevel);
        MC.level = new Level(server);
        MC.player = new LocalPlayer(MC.level, new ClientPacketListener(player));
        System.out.println("[world] started " + worldDir);
        settle();
    }

    private static void act(String line) throws Exception {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "put" -> put(words);
            case "click" -> widget(Button.class, b -> b.getMessage().getString().equals(rest)).onPress();
            case "type" -> widget(EditBox.class, e -> true).insertText(rest);
            case "row" -> row(Integer.parseInt(words[1]), words.length > 2);
            case "key" -> MC.screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
            case "screen" -> printScreen();
            case "use" -> {
                if (!rest.equals("brewing_stand")) throw new IllegalArgumentException("only the brewing_stand can be used");
                player.openMenu(new SimpleMenuProvider((id, inv, p) -> new BrewingStandMenu(id, inv, BREWING_STAND), Component.literal("Brewing Stand")));
            }
            // The stand brews at once on this action, while in the game it brews only after its
            // brew time counts down over ticks.
            case "brew" -> System.out.println(BREWING_STAND.brew(server.potionBrewing()) ? "[brew] brewed" : "[brew] nothing brewed");
            case "restart" -> startWorld();
            case "deop" -> player.deop();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action: " + words[0]);
                MC.player.connection.sendUnsignedCommand(line.substring(1));
            }
        }
    }

    /** put <slot> <item> [count] [potion]: the player places a stack in a slot of the open menu, if the slot takes it; air empties it. */
    private static void put(String[] words) {
        if (player.containerMenu == null) throw new IllegalStateException("no menu is open");
        ResourceLocation id = ResourceLocation.parse(words[2]);
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("unknown item " + id);
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id));
        for (int i = 3; i < words.length; i++) {
            if (words[i].matches("\\d+")) stack = new ItemStack(stack.getItem(), Integer.parseInt(words[i]));
            else stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.getHolder(ResourceLocation.parse(words[i])).orElseThrow()));
        }
        Slot slot = player.containerMenu.getSlot(Integer.parseInt(words[1]));
        if (stack.isEmpty() || slot.mayPlace(stack)) slot.set(stack);
        else System.out.println("[put] slot " + words[1] + " does not take " + stack);
    }

    private static <T> T widget(Class<T> type, Predicate<T> test) {
        if (MC.screen == null) throw new IllegalStateException("no screen is open");
        return MC.screen.children().stream().filter(type::isInstance).map(type::cast).filter(test).findFirst()
                .orElseThrow(() -> new IllegalStateException("no such " + type.getSimpleName() + " on the screen"));
    }

    /** Clicks a row of the screen's list in its middle, or on its button at the right end (the X or V). */
    private static void row(int index, boolean onButton) {
        render();
        ObjectSelectionList<?> list = widget(ObjectSelectionList.class, l -> true);
        int left = list.getRowLeft(), top = list.getRowTop(index);
        MC.screen.mouseClicked(onButton ? left + list.getRowWidth() - 12 : left + 50, onButton ? top + 12 : top + 10, 0);
    }

    private static GuiGraphics render() {
        GuiGraphics g = new GuiGraphics();
        MC.screen.render(g, -1, -1, 0);
        return g;
    }

    private static void printScreen() {
        if (MC.screen == null) {
            System.out.println("screen: none");
        } else {
            System.out.println("screen: " + MC.screen.getTitle().getString() + " (" + MC.screen.getClass().getSimpleName() + ")");
            for (AbstractWidget w : MC.screen.children()) {
                if (w instanceof Button b) System.out.println("  button: " + b.getMessage().getString());
                if (w instanceof EditBox e) System.out.println("  edit box: \"" + e.getValue() + "\"");
            }
            render().lines.forEach(l -> System.out.println("  " + l));
        }
        AbstractContainerMenu menu = MC.player.containerMenu;
        if (menu != null && (MC.screen == null || MC.screen instanceof AbstractContainerScreen)) for (Slot slot : menu.slots) if (slot.hasItem()) System.out.println("  slot " + slot.index + ": " + slot.getItem());
    }

    /** Runs both sides' queued tasks until none are left, waiting for the screens' delayed work, then copies the server's menu to the client's. */
    private static void settle() {
        // Both sides' queues run only when settle is called between input lines, not on each
        // side's own thread every tick as in the game.
        do {
            ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        } while (server.runTasks() | MC.runTasks());
        AbstractContainerMenu from = player.containerMenu, to = MC.player.containerMenu;
        // Slot contents are copied straight from the server's menu when both sides share a
        // container id, where the game sends slot changes to the client as packets.
        if (from != null && to != null && from.containerId == to.containerId)
            for (int i = 0; i < from.slots.size(); i++) to.getSlot(i).set(from.getSlot(i).getItem().copy());
    }
}
