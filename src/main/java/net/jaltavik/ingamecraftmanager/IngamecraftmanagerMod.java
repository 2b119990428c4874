/*
 * NeoForge constructs this entry point with the mod event bus, which it passes on to
 * IGCMRegistrar.init; LOGGER is the mod's shared logger.
 */
package net.jaltavik.ingamecraftmanager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("ingamecraftmanager")
public class IngamecraftmanagerMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("ingamecraftmanager");

    public IngamecraftmanagerMod(IEventBus modEventBus) {
        IGCMRegistrar.init(modEventBus);
    }
}
