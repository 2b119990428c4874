/*
 * A slot that accepts any stack for placement by overriding the parent check; all other slot
 * behaviour comes unchanged from Slot.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CustomBrewingSlot extends Slot {
    
    public CustomBrewingSlot(Container container, int slotId, int x, int y) {
        super(container, slotId, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return true; // Разрешаем класть всё, что угодно
    }
}
