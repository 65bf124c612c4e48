// Stand-in for the server internals' (v1_16_R3) StructureGenerator (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public abstract class StructureGenerator<C> {
}
