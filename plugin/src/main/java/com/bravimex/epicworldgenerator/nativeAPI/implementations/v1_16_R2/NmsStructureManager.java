/*
 * Replaces the server's StructureManager so that structure lookups find nothing: every overridden
 * query returns an empty stream, an empty list, false or null. a(RegionLimitedWorldAccess)
 * produces a region-bound instance of this same class, so per-region managers keep the empty
 * behaviour. It first checks that the region belongs to the exact world this instance was built
 * for.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

import com.bravimex.epicworldgenerator.ChangeEvent;
import com.bravimex.epicworldgenerator.DebugStrings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.v1_16_R2.BlockPosition;
import net.minecraft.server.v1_16_R2.GeneratorAccess;
import net.minecraft.server.v1_16_R2.GeneratorSettings;
import net.minecraft.server.v1_16_R2.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R2.SectionPosition;
import net.minecraft.server.v1_16_R2.StructureGenerator;
import net.minecraft.server.v1_16_R2.StructureManager;
import net.minecraft.server.v1_16_R2.StructureStart;

/*
 * Override class to remove structures per chunk
 */
public final class NmsStructureManager extends StructureManager implements Serializable {
    /**
     * Kept here as well as in the superclass so the world check and the region-bound copy can read
     * them directly.
     */
    final private GeneratorAccess generatorAccess;
    final private GeneratorSettings generatorSettings;

    public NmsStructureManager(GeneratorAccess generatorAccess, GeneratorSettings generatorSettings) {
        super(generatorAccess, generatorSettings);
        this.generatorAccess = generatorAccess;
        this.generatorSettings = generatorSettings;
    }

    public StructureManager a(RegionLimitedWorldAccess sa) {
        // This is an identity comparison: the region must report exactly this world object, or an
        // IllegalStateException naming both the world and the region is thrown.
        if (sa.getMinecraftWorld() != this.generatorAccess) {
            throw new IllegalStateException(ChangeEvent.decryptString("") + sa.getMinecraftWorld() + DebugStrings.decodeString("") + sa);
        } else {
            // The new instance takes the region as its world but keeps the original generator
            // settings.
            return new NmsStructureManager(sa, this.generatorSettings);
        }
    }

    @Override
    public Stream<? extends StructureStart<?>> a(SectionPosition position, StructureGenerator<?> structureGenerator) {
        return Stream.of();
    }

    @Override
    public boolean a() {
       return false;
    }

    public final List<StructureStart<?>> getFeatureStarts(SectionPosition position, StructureGenerator<?> generator) {
        return new ArrayList<>();
    }

    @Override
    public StructureStart<?> a(BlockPosition position, boolean flag, StructureGenerator<?> generator) {
        return null;
    }

}
