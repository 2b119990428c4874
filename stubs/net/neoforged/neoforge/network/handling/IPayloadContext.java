// Stand-in for NeoForge's IPayloadContext: only what the mod and the launcher use.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.Executor;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player. */
    Player player();
    /** The receiving side's main loop. */
    Executor executor();

    default void enqueueWork(Runnable task) { executor().execute(task); }
}
