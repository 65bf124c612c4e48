// Stand-in for the server internals' (1.17) WorldGenVillage (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature;

public class WorldGenVillage extends StructureGenerator<Object> {
    public WorldGenVillage() { super("village"); }
}
