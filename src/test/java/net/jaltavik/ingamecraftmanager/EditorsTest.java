/*
 * Checks that the mod loads without errors and copies global recipes into the world, that each
 * editor saves the right JSON into both packs, and that /igcm clear, /igcm menu and the permission
 * check behave as expected.
 */
package net.jaltavik.ingamecraftmanager;

import static net.jaltavik.ingamecraftmanager.Game.GLOBAL;
import static net.jaltavik.ingamecraftmanager.Game.WORLD;
import static net.jaltavik.ingamecraftmanager.Game.files;
import static net.jaltavik.ingamecraftmanager.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's start, the editors' commands, /igcm clear and /igcm menu. */
class EditorsTest {
    @TempDir Path dir;

    /**
     * Parses a saved file under the game directory as a JSON object.
     */
    private JsonObject json(String sub, String file) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve(sub).resolve(file))).getAsJsonObject();
    }

    @Test
    void modLoadsAndWorldLoadCopiesGlobalRecipesIntoTheWorld() throws Exception {
        Game.write(dir, GLOBAL + "data/igcm/recipe/craft_1.json", Game.DIAMOND_FROM_DIRT);
        String out = play(dir);
        assertTrue(out.contains("[loader] loaded mod ingamecraftmanager"), out);
        // The child's stderr is merged into the transcript, so any exception or error logged at
        // start fails this check.
        assertFalse(out.contains("Exception") || out.contains("ERROR"), out);
        assertEquals(List.of("craft_1.json"), files(dir, WORLD + "data/igcm/recipe"));
    }

    @Test
    void craftingEditorSavesShapedWithNbtAndShapelessWithout() throws Exception {
        // Coal goes in the first grid cell and a stick in the center, with two emeralds as the
        // result. The recipe is saved shaped with NBT, then toggled to shapeless without NBT and
        // saved again.
        String out = play(dir, "/igcm crafttable", "put 1 minecraft:coal", "put 5 minecraft:stick", "put 0 minecraft:emerald 2", "click ->",
                "click SHAPED", "click NBT: ON", "click ->", "/igcm menu", "click CRAFTING TABLE BROWSER", "screen");
        List<String> saved = files(dir, GLOBAL + "data/igcm/recipe");
        assertEquals(2, saved.size());
        assertEquals(saved, files(dir, WORLD + "data/igcm/recipe"));
        // Both saves are new recipes, so each gets a craft_ name with digits instead of an id.
        assertTrue(saved.stream().allMatch(f -> f.matches("craft_\\d+\\.json")), saved.toString());
        JsonObject shaped = json(GLOBAL + "data/igcm/recipe", saved.get(0)), shapeless = json(GLOBAL + "data/igcm/recipe", saved.get(1));
        assertEquals("minecraft:crafting_shaped", shaped.get("type").getAsString());
        // The coal in the first cell and the stick in the center show up as A in row 0 and E in
        // the middle of row 1.
        assertEquals("[\"A  \",\" E \",\"   \"]", shaped.get("pattern").toString());
        assertEquals("minecraft:crafting_shapeless", shapeless.get("type").getAsString());
        // With NBT off, the result holds only the id and the count.
        assertEquals("{\"id\":\"minecraft:emerald\",\"count\":2}", shapeless.get("result").toString());
        assertEquals(2, out.split("Emerald X", -1).length - 1, out);
    }

    @Test
    void furnaceEditorSavesOnlyWithAnInput() throws Exception {
        // A result without an input writes no file.
        play(dir, "/igcm furnace", "put 1 minecraft:emerald", "click SAVE");
        assertEquals(List.of(), files(dir, GLOBAL + "data/igcm/recipe"));
        String out = play(dir, "/igcm furnace", "put 0 minecraft:dirt", "put 1 minecraft:emerald", "click SAVE", "/igcm menu", "click FURNACE BROWSER", "screen");
        List<String> saved = files(dir, GLOBAL + "data/igcm/recipe");
        assertTrue(saved.size() == 1 && saved.get(0).matches("smelt_\\d+\\.json"), saved.toString());
        assertEquals("minecraft:smelting", json(WORLD + "data/igcm/recipe", saved.get(0)).get("type").getAsString());
        assertTrue(out.contains("[minecraft:emerald] Emerald X"), out);
    }

    @Test
    void brewingEditorSavesOnlyWithAnIngredient() throws Exception {
        // Without an ingredient in slot 0, nothing is saved.
        play(dir, "/igcm brewing", "put 1 minecraft:glass_bottle", "put 4 minecraft:experience_bottle", "click SAVE");
        assertEquals(List.of(), files(dir, GLOBAL + "data/igcm/igcm_brewing"));
        String out = play(dir, "/igcm brewing", "put 0 minecraft:diamond", "put 1 minecraft:glass_bottle", "put 4 minecraft:experience_bottle", "click SAVE");
        assertTrue(out.contains("[IGCM] Рецепт сохранен и активирован!"), out);
        List<String> saved = files(dir, GLOBAL + "data/igcm/igcm_brewing");
        assertTrue(saved.size() == 1 && saved.get(0).matches("brew_\\d+\\.json"), saved.toString());
        assertEquals(saved, files(dir, WORLD + "data/igcm/igcm_brewing"));
        assertEquals("{\"id\":\"minecraft:diamond\",\"count\":1}", json(GLOBAL + "data/igcm/igcm_brewing", saved.get(0)).get("ingredient").toString());
    }

    @Test
    void clearRemovesOnlyItsOwnKind() throws Exception {
        // All five files are empty objects in the global pack; only their names matter to clear.
        for (String file : List.of("recipe/craft_1.json", "recipe/smelt_1.json", "recipe/torch.json", "igcm_brewing/brew_1.json", "igcm_brewing/del_brew_minecraft_poison.json"))
            Game.write(dir, GLOBAL + "data/igcm/" + file, "{}");
        play(dir, "/igcm clear crafttable");
        // Clearing the crafting table removes only craft_ files; the world copy is checked here,
        // so clear also updates the world pack.
        assertEquals(List.of("smelt_1.json", "torch.json"), files(dir, WORLD + "data/igcm/recipe"));
        play(dir, "/igcm clear brewing", "/igcm clear furnace");
        assertEquals(List.of("torch.json"), files(dir, GLOBAL + "data/igcm/recipe"));
        // Clearing brewing removes brew_ files and keeps the del_brew marker of a deleted potion.
        assertEquals(List.of("del_brew_minecraft_poison.json"), files(dir, WORLD + "data/igcm/igcm_brewing"));
    }

    @Test
    void menuCommandOpensTheMasterMenu() throws Exception {
        String out = play(dir, "/igcm menu", "screen");
        assertTrue(out.contains("screen: IGCM Master Menu (IGCMMasterScreen)"), out);
        assertTrue(out.contains("button: CRAFTING TABLE BROWSER\n  button: FURNACE BROWSER\n  button: BREWING STAND BROWSER\n  IGCM Master Menu\n"), out);
    }

    @Test
    void igcmNeedsPermissionLevelTwo() throws Exception {
        // At level 1 the /igcm node's requirement fails, so the dispatcher reports the command as
        // unknown and no IGCM screen opens.
        String out = Game.launch(List.of("--gameDir", dir.toString(), "--permissionLevel", "1"), "/igcm crafttable", "/igcm menu");
        assertTrue(out.contains("[chat] Unknown or incomplete command: igcm crafttable"), out);
        assertFalse(out.contains("[screen] IGCM"), out);
        // A deop before a save and before a delete shows that the permission is checked when the
        // action reaches the server, not only when the screen opened; nothing is written.
        play(dir, "/igcm crafttable", "put 0 minecraft:emerald", "put 1 minecraft:coal", "deop", "click ->",
                "restart", "/igcm menu", "click CRAFTING TABLE BROWSER", "deop", "row 0 button");
        assertEquals(List.of(), files(dir, GLOBAL + "data"));
    }
}
