/*
 * Plays scripted sessions and checks the brewing parts: the browser listing vanilla potions and
 * saved brews, its editor, saved brews surviving a restart with and without NBT, and the brewing
 * stand itself. Each test gets a fresh game directory, so files written in one play call are seen
 * by the next call in the same test.
 */
package net.jaltavik.ingamecraftmanager;

import static net.jaltavik.ingamecraftmanager.Game.GLOBAL;
import static net.jaltavik.ingamecraftmanager.Game.files;
import static net.jaltavik.ingamecraftmanager.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The brewing browser, saved brews at world start and the brewing stand. */
class BrewingTest {
    private static final String BREWS = GLOBAL + "data/igcm/igcm_brewing";
    private static final String AWKWARD = "minecraft:potion minecraft:awkward";
    @TempDir Path dir;

    private static String saveBrew(String ingredient, String nbt) {
        // Editor slot 0 holds the ingredient, slot 1 the input bottle and slot 4 the result. The
        // nbt line is inserted as its own action: either a plain screen print, which leaves NBT
        // on, or a click that turns NBT off.
        return String.join("\n", "/igcm brewing", "put 0 " + ingredient, "put 1 minecraft:glass_bottle", "put 4 minecraft:experience_bottle", nbt, "click SAVE");
    }

    @Test
    void browserListsPotionsAndSavedBrewsAndOpensThemInTheEditor() throws Exception {
        String out = play(dir, saveBrew("minecraft:diamond", "screen"), "/igcm menu", "click BREWING STAND BROWSER", "row 2", "screen",
                "/igcm menu", "click BREWING STAND BROWSER", "screen", "row 8", "screen", "put 0 minecraft:emerald", "click SAVE");
        assertTrue(out.contains("row 7: [minecraft:potion (minecraft:poison)] Potion of Poison X\n  row 8: [minecraft:experience_bottle] Experience Bottle X\n"), out);
        assertTrue(out.contains("screen: Edit Brewing: strength (CustomBrewingScreen)\n  button: SAVE\n  button: NBT: ON\n  slot 0: minecraft:blaze_powder\n"
                + "  slot 1: minecraft:potion (minecraft:awkward)\n  slot 2: minecraft:potion (minecraft:awkward)\n  slot 3: minecraft:potion (minecraft:awkward)\n"
                + "  slot 4: minecraft:potion (minecraft:strength)\n"), out);
        // Opening the saved brew shows what was saved, before the emerald replaces its ingredient.
        assertTrue(out.contains("  slot 0: minecraft:diamond\n  slot 1: minecraft:glass_bottle\n  slot 4: minecraft:experience_bottle\n> put 0"), out);
        List<String> brews = files(dir, BREWS);
        // Saving an opened brew rewrites its file rather than adding a second one.
        assertEquals(1, brews.size(), brews.toString());
        // After row 8 is deleted, the poison row is the last row and is followed directly by the
        // screen title.
        assertTrue(play(dir, "/igcm menu", "click BREWING STAND BROWSER", "row 8 button", "screen").contains("row 7: [minecraft:potion (minecraft:poison)] Potion of Poison X\n  IGCM"));
        assertEquals(List.of(), files(dir, BREWS));
    }

    @Test
    void savedBrewsWithAndWithoutNbtBrewAfterRestart() throws Exception {
        // Three brews are saved: diamond with NBT, emerald without NBT, and dirt turning an
        // awkward potion into poison without NBT. After the restart each one is brewed on a real
        // stand.
        String out = play(dir, saveBrew("minecraft:diamond", "screen"), saveBrew("minecraft:emerald", "click NBT: ON"),
                "/igcm brewing", "put 0 minecraft:dirt", "put 1 " + AWKWARD, "put 4 minecraft:potion minecraft:poison", "click NBT: ON", "click SAVE", "restart", "use brewing_stand",
                "put 0 minecraft:glass_bottle", "put 3 minecraft:diamond", "brew", "put 0 air", "put 1 minecraft:glass_bottle", "put 3 minecraft:emerald", "brew", "screen",
                "put 1 air", "put 2 " + AWKWARD, "put 3 minecraft:dirt", "brew", "screen");
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the
        // number of brews.
        assertEquals(3, out.split("\\[brew] brewed", -1).length - 1, out);
        assertTrue(out.contains("screen: none\n  slot 1: minecraft:experience_bottle\n"), out);
        assertTrue(out.endsWith("screen: none\n  slot 2: minecraft:potion (minecraft:poison)\n"), out);
    }

    @Test
    void standTakesAnyItemAndPreEventCancelsDeletedOrUnknownBases() throws Exception {
        // Vanilla brews, dirt that matches nothing, a saved blaze powder brew and a deletion from
        // browser row 1 are all tried on one stand.
        String out = play(dir, "use brewing_stand", "put 0 " + AWKWARD, "put 1 " + AWKWARD, "put 3 minecraft:blaze_powder", "brew", "screen",
                "put 2 minecraft:dirt", "put 3 minecraft:blaze_powder", "brew",
                saveBrew("minecraft:blaze_powder", "screen"), "/igcm menu", "click BREWING STAND BROWSER", "row 1 button", "use brewing_stand", "brew",
                "put 0 " + AWKWARD, "put 1 " + AWKWARD, "put 2 minecraft:glass_bottle", "brew");
        // No item placed during the session is refused by the stand.
        assertFalse(out.contains("does not take"), out);
        assertTrue(out.contains("> brew\n[brew] brewed\n> screen\nscreen: none\n  slot 0: minecraft:potion (minecraft:strength)\n  slot 1: minecraft:potion (minecraft:strength)\n"), out);
        assertTrue(out.contains("> put 3 minecraft:blaze_powder\n> brew\n[brew] nothing brewed\n"), out);
        assertTrue(out.contains("> use brewing_stand\n[menu] Brewing Stand\n> brew\n[brew] nothing brewed\n"), out);
        assertTrue(out.endsWith("> put 2 minecraft:glass_bottle\n> brew\n[brew] nothing brewed\n"), out);
    }
}
