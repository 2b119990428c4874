// Stand-in for Minecraft's BlockableEventLoop: a side's main loop, which runs the tasks queued on it.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BlockableEventLoop implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(BlockableEventLoop.class);
    private final String name;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    protected BlockableEventLoop(String name) { this.name = name; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks; false if there were none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            try { task.run(); } catch (RuntimeException e) { LOGGER.error("Error executing task on {}", name, e); }
        }
        return ran;
    }
}
