// Stand-in for the server internals' (1.17) StructureFeatures (host): only what the plug-in calls.
package net.minecraft.data.worldgen;

import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.WorldGenStronghold;

public final class StructureFeatures {
    private StructureFeatures() { }
    /** The stronghold. */
    public static final StructureFeature<Object, WorldGenStronghold> k = new StructureFeature<>(new WorldGenStronghold(), null);
}
