/*
 * Checks that deleting a vanilla potion keeps it from being brewed after a restart while other
 * brews still work, and that restoring it brings it back after the next restart.
 */
package net.jaltavik.ingamecraftmanager;

import static net.jaltavik.ingamecraftmanager.Game.play;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's mixins, applied by the launcher. */
class MixinTest {
    @TempDir Path dir;

    @Test
    void deletedPotionIsNotBrewedAfterRestartUntilRestored() throws Exception {
        // Each attempt restarts first, so the brewing runs on the recipes reloaded at start.
        String brew = String.join("\n", "restart", "use brewing_stand", "put 0 minecraft:potion minecraft:awkward", "put 3 minecraft:blaze_powder", "brew");
        String out = play(dir, "/igcm menu", "click BREWING STAND BROWSER", "row 2 button", brew, "put 3 minecraft:sugar", "brew", "screen",
                "/igcm menu", "click BREWING STAND BROWSER", "click Removed", "row 0 button", brew, "screen");
        // Once deleted, awkward with blaze powder brews nothing, while sugar still gives
        // swiftness.
        assertTrue(out.contains("> put 3 minecraft:blaze_powder\n> brew\n[brew] nothing brewed\n> put 3 minecraft:sugar\n> brew\n[brew] brewed\n"
                + "> screen\nscreen: none\n  slot 0: minecraft:potion (minecraft:swiftness)\n"), out);
        assertTrue(out.endsWith("[brew] brewed\n> screen\nscreen: none\n  slot 0: minecraft:potion (minecraft:strength)\n"), out);
    }
}
