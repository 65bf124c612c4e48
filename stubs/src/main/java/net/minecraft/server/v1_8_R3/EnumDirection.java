// Stand-in for Minecraft server's EnumDirection (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public enum EnumDirection {
    NORTH, SOUTH, WEST, EAST
}
