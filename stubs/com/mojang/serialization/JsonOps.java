// Stand-in for DataFixerUpper's JsonOps: only what the mod and the launcher use.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
}
