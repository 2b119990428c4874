// Stand-in for DataFixerUpper's DynamicOps: only what the mod and the launcher use.
package com.mojang.serialization;

public interface DynamicOps<T> {}
