// Stand-in for Minecraft's ItemStack: only what the mod and the launcher use.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.PotionContents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** The JSON form {"id", "count", "components"}; an empty stack cannot be encoded. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        // Builds a Gson JsonObject whatever ops is given, and parse casts its input to a
        // JsonElement, so only JsonOps works here; Minecraft's codec works through any DynamicOps.
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("Item must not be minecraft:air");
            JsonObject json = new JsonObject();
            json.addProperty("id", stack.item.toString());
            json.addProperty("count", stack.count);
            if (!stack.components.isEmpty()) {
                JsonObject components = new JsonObject();
                stack.components.forEach((type, value) -> components.add(type.name(), encode(type, value)));
                json.add("components", components);
            }
            @SuppressWarnings("unchecked") T result = (T) json;
            return DataResult.success(result);
        }

        @Override public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            try {
                JsonObject json = ((JsonElement) input).getAsJsonObject();
                if (!json.has("id")) return DataResult.error("No key id in " + json);
                ResourceLocation id = ResourceLocation.parse(json.get("id").getAsString());
                if (!BuiltInRegistries.ITEM.containsKey(id)) return DataResult.error("Unknown item " + id);
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), json.has("count") ? json.get("count").getAsInt() : 1);
                JsonObject components = json.has("components") ? json.getAsJsonObject("components") : new JsonObject();
                for (DataComponentType<?> type : DataComponents.ALL) if (components.has(type.name())) decode(stack, type, components.get(type.name()));
                return DataResult.success(stack);
            } catch (RuntimeException e) {
                return DataResult.error(e.getMessage());
            }
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(DataComponentType<T> type, Object value) { return type.toJson().apply((T) value); }
    private static <T> void decode(ItemStack stack, DataComponentType<T> type, JsonElement json) { stack.set(type, type.fromJson().apply(json)); }

    public boolean isEmpty() { return item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void shrink(int amount) { count -= amount; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    /**
     * An empty stack still gets a new stack here, where Minecraft's copy returns EMPTY.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Builds the name from registry paths, so an awkward potion reads Potion of Awkward; Minecraft
     * uses translated names and shows Awkward Potion.
     */
    public Component getHoverName() {
        PotionContents contents = get(DataComponents.POTION_CONTENTS);
        String name = title(BuiltInRegistries.ITEM.getKey(getItem()).getPath());
        return Component.literal(contents != null && contents.potion().isPresent()
                ? name + " of " + title(contents.potion().get().unwrapKey().get().location().getPath()) : name);
    }

    private static String title(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return sb.toString();
    }

    /** For the launcher's printouts: the item id, the count above one, and a potion. */
    @Override public String toString() {
        PotionContents contents = get(DataComponents.POTION_CONTENTS);
        return getItem() + (getCount() > 1 ? " x" + count : "") + (contents != null && contents.potion().isPresent() ? " (" + contents.potion().get().getRegisteredName() + ")" : "");
    }
}
