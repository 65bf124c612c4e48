// Stand-in for the server internals' (1.17) DefinedStructureManager (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class DefinedStructureManager {
}
