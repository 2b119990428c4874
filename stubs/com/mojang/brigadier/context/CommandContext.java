// Stand-in for Brigadier's CommandContext: only what the mod and the launcher use.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
