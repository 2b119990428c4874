/*
 * Replaces whatever client screen is open with a new IGCMMasterScreen.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.client.Minecraft;

public class ClientHooks {
    public static void openMasterMenu() {
        Minecraft.getInstance().setScreen(new IGCMMasterScreen());
    }
}
