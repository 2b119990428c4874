// Stand-in for Minecraft's TransientCraftingContainer: only what the mod and the launcher use.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { super(width * height); }
}
