// Stand-in for the server internals' DefinedStructureManager (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class DefinedStructureManager {
}
