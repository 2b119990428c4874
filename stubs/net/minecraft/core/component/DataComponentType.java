// Stand-in for Minecraft's DataComponentType: a named component with its JSON form; only what the mod and the launcher use.
package net.minecraft.core.component;

import com.google.gson.JsonElement;
import java.util.function.Function;

public record DataComponentType<T>(String name, Function<T, JsonElement> toJson, Function<JsonElement, T> fromJson) {}
