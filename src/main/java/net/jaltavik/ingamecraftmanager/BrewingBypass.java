/*
 * Whenever a player opens a brewing stand menu, this swaps the menu's first five slots for
 * CustomBrewingSlot instances. Each new slot is bound to the same container index and screen
 * position, so the slots keep their place and contents but use the replacement placement check.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.Slot;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

@EventBusSubscriber(modid = "ingamecraftmanager")
public class BrewingBypass {

    @SubscribeEvent
    public static void onOpenContainer(PlayerContainerEvent.Open event) {
        if (event.getContainer() instanceof BrewingStandMenu menu) {
            
            // In the vanilla brewing stand menu, indices 0 to 4 are the three bottle slots, the
            // ingredient slot and the fuel slot. The size check skips any index past a shorter
            // slot list.
            for (int i = 0; i <= 4; i++) {
                if (i < menu.slots.size()) {
                    Slot oldSlot = menu.slots.get(i);
                    
                    // Заменяем на наш кастомный слот
                    CustomBrewingSlot newSlot = new CustomBrewingSlot(
                            oldSlot.container, 
                            oldSlot.getContainerSlot(), 
                            oldSlot.x, 
                            oldSlot.y
                    );
                    
                    // Прямая установка через список
                    menu.slots.set(i, newSlot);
                }
            }
        }
    }
}
