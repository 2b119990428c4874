/*
 * Plays the crafting and furnace browsers and checks their listing and search, opening a row in
 * its editor, deleting vanilla recipes, own recipes and potions, restoring from the Removed
 * screen, the Add recipe buttons and the silent reload on leaving Removed. Results are read from
 * the printed screens and from the files under the global and world packs.
 */
package net.jaltavik.ingamecraftmanager;

import static net.jaltavik.ingamecraftmanager.Game.GLOBAL;
import static net.jaltavik.ingamecraftmanager.Game.WORLD;
import static net.jaltavik.ingamecraftmanager.Game.files;
import static net.jaltavik.ingamecraftmanager.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The crafting and furnace browsers, the Removed screen and the editors they open. */
class BrowsersTest {
    private static final String CRAFTING = "click CRAFTING TABLE BROWSER", FURNACE = "click FURNACE BROWSER";
    @TempDir Path dir;

    /** The rows of the last printed screen. */
    private static List<String> rows(String out) {
        String last = out.substring(out.lastIndexOf("> screen"));
        // Keeps only the lines after the last screen echo that start with a row label, and strips
        // the label: "  row 0: [minecraft:iron_ingot] Iron Ingot X" becomes
        // "[minecraft:iron_ingot] Iron Ingot X". An output without a screen echo makes substring
        // throw.
        return last.lines().filter(l -> l.startsWith("  row ")).map(l -> l.substring(l.indexOf(": ") + 2)).toList();
    }

    @Test
    void browsersListTheirTypeAndSearchByNameOrId() throws Exception {
        assertEquals(List.of("[minecraft:brewing_stand] Brewing Stand X", "[minecraft:oak_planks x4] Oak Planks X", "[minecraft:torch x4] Torch X"),
                rows(play(dir, "/igcm menu", CRAFTING, "screen")));
        assertEquals(List.of("[minecraft:iron_ingot] Iron Ingot X"), rows(play(dir, "/igcm menu", FURNACE, "screen")));
        // PLANK finds Oak Planks by display name regardless of case, and :brewing finds the
        // brewing stand by its id.
        assertEquals(List.of("[minecraft:oak_planks x4] Oak Planks X"), rows(play(dir, "/igcm menu", CRAFTING, "type PLANK", "screen")));
        assertEquals(List.of("[minecraft:brewing_stand] Brewing Stand X"), rows(play(dir, "/igcm menu", CRAFTING, "type :brewing", "screen")));
    }

    @Test
    void rowOpensTheRecipeInTheEditorAndSavingKeepsItsIdAndShape() throws Exception {
        // Two rows are saved in turn; each file takes the recipe's own name, and oak planks stays
        // shapeless.
        String out = play(dir, "/igcm menu", CRAFTING, "row 2", "screen", "click ->", "/igcm menu", CRAFTING, "row 2", "click ->");
        assertTrue(out.contains("screen: Edit Craft: torch (CustomCraftingScreen)\n  button: ->\n  button: SHAPED"), out);
        assertTrue(out.contains("slot 0: minecraft:torch x4\n  slot 1: minecraft:coal\n  slot 4: minecraft:stick\n"), out);
        assertEquals(List.of("oak_planks.json", "torch.json"), files(dir, WORLD + "data/igcm/recipe"));
        assertTrue(Files.readString(dir.resolve(GLOBAL + "data/igcm/recipe/oak_planks.json")).contains("minecraft:crafting_shapeless"));
    }

    @Test
    void deleteDisablesOtherRecipesMarksPotionsAndRemovesOwnFiles() throws Exception {
        // The pack.mcmeta and a custom diamond recipe are in place before start; deleting row 0
        // twice removes both the diamond recipe and the brewing stand.
        Game.write(dir, GLOBAL + "pack.mcmeta", "{}");
        Game.write(dir, GLOBAL + "data/igcm/recipe/craft_1.json", Game.DIAMOND_FROM_DIRT);
        String out = play(dir, "/igcm menu", CRAFTING, "row 0 button", "row 0 button", "screen", "/igcm menu", "click BREWING STAND BROWSER", "row 1 button", "screen");
        // Cutting the output at BREWING reads the crafting browser's last screen rather than the
        // brewing browser's screen.
        assertEquals(List.of("[minecraft:oak_planks x4] Oak Planks X", "[minecraft:torch x4] Torch X"), rows(out.substring(0, out.indexOf("BREWING"))));
        // An own recipe is deleted by removing its file, a vanilla recipe gets an override file
        // with a false condition, and a potion gets a del_brew marker.
        assertEquals(List.of(), files(dir, WORLD + "data/igcm/recipe"));
        assertEquals(List.of("brewing_stand.json"), files(dir, WORLD + "data/minecraft/recipe"));
        assertTrue(Files.readString(dir.resolve(GLOBAL + "data/minecraft/recipe/brewing_stand.json")).contains("neoforge:false"));
        assertEquals(List.of("del_brew_minecraft_awkward.json"), files(dir, WORLD + "data/igcm/igcm_brewing"));
        assertFalse(rows(out).toString().contains("awkward"), out);
    }

    @Test
    void deleteInAnEditorOpenedFromARowDeletesThatRecipe() throws Exception {
        // DELETE in a fresh furnace editor has no recipe to remove; the recipe opened from row 0
        // is removed and its screen closes.
        String out = play(dir, "/igcm furnace", "click DELETE", "/igcm menu", FURNACE, "row 0", "screen", "click DELETE", "/igcm menu", FURNACE, "screen");
        assertTrue(out.contains("slot 0: minecraft:raw_iron\n  slot 1: minecraft:iron_ingot\n"), out);
        assertTrue(out.contains("> click DELETE\n[screen] closed\n> /igcm menu"), out);
        assertEquals(List.of("iron_ingot_from_smelting.json"), files(dir, WORLD + "data/minecraft/recipe"));
        assertEquals(List.of(), rows(out));
    }

    @Test
    void removedListsDeletedRecipesAndPotionsAndRestores() throws Exception {
        // The poison potion and the torch are deleted, listed on the Removed screen with V, and
        // the torch is restored from row 1.
        String out = play(dir, "/igcm menu", "click BREWING STAND BROWSER", "row 7 button", "/igcm menu", CRAFTING, "row 2 button",
                "click Removed", "screen", "row 1 button", "screen", "click Назад", "screen");
        assertTrue(out.contains("row 0: [minecraft:potion (minecraft:poison)] Potion of Poison V\n  row 1: [minecraft:torch] Torch V\n"), out);
        assertTrue(out.contains("row 0: [minecraft:potion (minecraft:poison)] Potion of Poison V\n  Удаленные"), out);
        // Restoring removes the torch's override file, so the global vanilla folder ends up empty;
        // Назад then leads back to the browser, which lists the torch again.
        assertEquals(List.of(), files(dir, GLOBAL + "data/minecraft/recipe"));
        assertTrue(out.endsWith("  row 2: [minecraft:torch x4] Torch X\n  IGCM Recipe Browser\n"), out);
    }

    @Test
    void addRecipeOpensTheMatchingEditor() throws Exception {
        String out = play(dir, "/igcm menu", CRAFTING, "click Add recipe", "/igcm menu", FURNACE, "click Add recipe",
                "/igcm menu", "click BREWING STAND BROWSER", "click Add recipe");
        assertTrue(out.contains("[screen] IGCM Crafting Editor\n> /igcm menu\n[screen] IGCM Master Menu\n> click FURNACE BROWSER"), out);
        assertTrue(out.contains("[screen] IGCM Furnace Editor\n"), out);
        assertTrue(out.endsWith("[screen] IGCM Brewing Editor\n"), out);
    }

    @Test
    void silentReloadCopiesGlobalRecipesIntoTheWorldAgain() throws Exception {
        Game.write(dir, GLOBAL + "pack.mcmeta", "{}");
        // The global recipe is written while the browser is already open, so only the reload on
        // leaving Removed can bring it into the world pack and the listing.
        String out = play(dir, "/igcm menu", CRAFTING, (Runnable) () -> {
            try {
                Game.write(dir, GLOBAL + "data/igcm/recipe/craft_1.json", Game.DIAMOND_FROM_DIRT);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, "click Removed", "click Назад", "screen");
        assertEquals(List.of("craft_1.json"), files(dir, WORLD + "data/igcm/recipe"));
        assertEquals("[minecraft:diamond] Diamond X", rows(out).get(0));
    }
}
