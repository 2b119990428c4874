// Stand-in for NeoForge's Dist: only what the mod and the launcher use.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
