package net.jaltavik.ingamecraftmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** Starts the game as the README does, plays the player's actions and returns what it prints. */
final class Game {
    static final String GLOBAL = "ingamecraftmanager/global_recipes/";
    static final String WORLD = "saves/world/datapacks/igcm_generated/";

    static String play(Path gameDir, String... actions) throws Exception {
        return launch(List.of("--gameDir", gameDir.toString()), actions);
    }

    static String launch(List<String> args, String... actions) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "launcher.Launcher"));
        command.addAll(args);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", actions) + "\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        return out;
    }

    /** The files under dir/sub, by their names. */
    static List<String> files(Path dir, String sub) throws Exception {
        if (!Files.isDirectory(dir.resolve(sub))) return List.of();
        try (Stream<Path> s = Files.list(dir.resolve(sub))) {
            return s.map(p -> p.getFileName().toString()).sorted().toList();
        }
    }

    static void write(Path dir, String file, String json) throws Exception {
        Files.createDirectories(dir.resolve(file).getParent());
        Files.writeString(dir.resolve(file), json.replace('\'', '"'));
    }
}
