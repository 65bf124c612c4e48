// Stand-in for Minecraft server's WorldGenMineshaftStart (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class WorldGenMineshaftStart extends StructureStart {
}
