/*
 * Runs launcher.Launcher in a child JVM on the test class path, feeds each action to its standard
 * input as one line, and returns the merged output as the transcript that tests assert on. play
 * only adds the game directory, while launch takes any launcher arguments. files and write read
 * and seed files relative to that directory, with GLOBAL and WORLD as the usual roots.
 */
package net.jaltavik.ingamecraftmanager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
    static final String DIAMOND_FROM_DIRT = "{'type':'minecraft:crafting_shapeless','ingredients':[{'item':'minecraft:dirt'}],'result':{'id':'minecraft:diamond'}}";

    static String play(Path gameDir, Object... actions) throws Exception {
        return launch(List.of("--gameDir", gameDir.toString()), actions);
    }

    /** A Runnable among the actions runs once the game has done the actions before it. */
    static String launch(List<String> args, Object... actions) throws Exception {
        // Under Surefire the class path comes from surefire.test.class.path; otherwise it comes
        // from java.class.path.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "launcher.Launcher"));
        command.addAll(args);
        // Stderr is merged into stdout so that errors show up in the transcript.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (Object action : actions) {
                if (action instanceof Runnable r) {
                    // The game echoes each input as "> " plus the line, so reading up to the echo
                    // of this extra screen action shows that all earlier actions were handled; the
                    // lines read so far are kept.
                    in.write("screen\n");
                    in.flush();
                    for (String line; (line = reader.readLine()) != null && !line.equals("> screen"); ) out.append(line).append('\n');
                    r.run();
                } else {
                    in.write(action + "\n");
                }
            }
        }
        // Closing the writer ends the child's input. The rest of the output is read to the end,
        // and the test fails with the transcript if the process has not exited within 60 seconds.
        reader.lines().forEach(line -> out.append(line).append('\n'));
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out.toString());
        return out.toString();
    }

    /** The files under dir/sub, by their names. */
    static List<String> files(Path dir, String sub) throws Exception {
        // A missing directory gives an empty list, so tests can expect List.of() before anything
        // is written.
        if (!Files.isDirectory(dir.resolve(sub))) return List.of();
        try (Stream<Path> s = Files.list(dir.resolve(sub))) {
            return s.map(p -> p.getFileName().toString()).sorted().toList();
        }
    }

    static void write(Path dir, String file, String json) throws Exception {
        Files.createDirectories(dir.resolve(file).getParent());
        // Single quotes become double quotes so that JSON can be written in Java strings without
        // escapes, as in DIAMOND_FROM_DIRT; the content therefore cannot hold a single quote.
        Files.writeString(dir.resolve(file), json.replace('\'', '"'));
    }
}
