/*
 * Extends StructureManager for one GeneratorAccess and GeneratorSettings pair while reporting no
 * structures: its lookups return an empty stream, a new empty list, null or false.
 * a(RegionLimitedWorldAccess) derives a manager bound to a region of the same level and passes the
 * settings on unchanged.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.SectionPosition;
import net.minecraft.server.level.RegionLimitedWorldAccess;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.GeneratorSettings;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class RegionStructureManager
        extends StructureManager implements Serializable {
    private final GeneratorAccess generatorAccess;
    private final GeneratorSettings generatorSettings;

    public RegionStructureManager(GeneratorAccess iWorldReader, GeneratorSettings settings) {
        super(iWorldReader, settings);
        this.generatorAccess = iWorldReader;
        this.generatorSettings = settings;
    }

    public StructureManager a(RegionLimitedWorldAccess region) {
        // An identity comparison: a region whose level is any other object is refused with
        // IllegalStateException.
        if (region.getMinecraftWorld() != this.generatorAccess)
            throw new IllegalStateException("Using invalid feature manager (source level: " + region
                    .getMinecraftWorld() + ", region: " + region);
        // The new manager keeps the region itself as its access, paired with the same settings
        // object.
        return new RegionStructureManager((GeneratorAccess) region, this.generatorSettings);
    }

    @Override
    public Stream<? extends StructureStart<?>> a(SectionPosition chunkPos, StructureGenerator<?> structure) {
        return Stream.empty();
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * A fresh mutable list on each call, so a caller adding to it does not affect later calls.
     */
    public final List<StructureStart<?>> getFeatureStarts(SectionPosition sectionPos, StructureGenerator<?> structure){
        return new ArrayList<StructureStart<?>>();
    }

    @Override
    public StructureStart<?> a(BlockPosition pos, boolean edge, StructureGenerator<?> structure){
        return null;
    }

}
