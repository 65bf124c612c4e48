// Stand-in for Minecraft server's StructureStart (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

public class StructureStart {
}
