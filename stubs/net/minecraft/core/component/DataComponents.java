// Stand-in for Minecraft's DataComponents: only what the mod and the launcher use.
package net.minecraft.core.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.PotionContents;

public class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("minecraft:potion_contents",
            contents -> {
                JsonObject json = new JsonObject();
                // Only the potion id round-trips here, whereas Minecraft's form also keeps custom
                // colour and effects.
                contents.potion().ifPresent(p -> json.addProperty("potion", p.getRegisteredName()));
                return json;
            },
            json -> {
                JsonElement potion = json.isJsonObject() ? json.getAsJsonObject().get("potion") : json;
                return new PotionContents(BuiltInRegistries.POTION.getHolder(ResourceLocation.parse(potion.getAsString())).orElseThrow());
            });
    public static final List<DataComponentType<?>> ALL = List.of(POTION_CONTENTS);
}
