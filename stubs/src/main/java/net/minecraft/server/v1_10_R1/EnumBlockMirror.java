// Stand-in for Minecraft server's EnumBlockMirror (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public enum EnumBlockMirror {
    NONE
}
