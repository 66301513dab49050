// Stand-in for Minecraft's MinecraftServer: handed to the lifecycle events.
package net.minecraft.server;

public class MinecraftServer {}
