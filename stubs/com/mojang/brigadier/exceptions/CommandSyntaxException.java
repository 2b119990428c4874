// Stand-in for Brigadier's CommandSyntaxException: only what the mod and the launcher use.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
