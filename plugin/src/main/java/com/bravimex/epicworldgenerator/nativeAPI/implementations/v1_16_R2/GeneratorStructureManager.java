/*
 * A structure manager that reports no structures at all. Every lookup returns an empty stream, an
 * empty list, false or null, so generation that uses it finds no structure starts. The constructor
 * passes both arguments to the server's StructureManager and also keeps them. That lets
 * a(RegionLimitedWorldAccess) build a new manager for a generation region with the same settings.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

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

public final class GeneratorStructureManager
        extends StructureManager
        implements Serializable {
    private final GeneratorAccess generatorAccess;
    private final GeneratorSettings generatorSettings;

    public GeneratorStructureManager(GeneratorAccess generatorAccess, GeneratorSettings generatorSettings) {
        super(generatorAccess, generatorSettings);
        this.generatorAccess = generatorAccess;
        this.generatorSettings = generatorSettings;
    }

    /**
     * Only a region whose underlying world is the same object this manager was built for is
     * accepted, compared by reference. Any other region fails with IllegalStateException instead
     * of getting a manager for a different world.
     */
    public StructureManager a(RegionLimitedWorldAccess regionlimitedworldaccess) {
        if (regionlimitedworldaccess.getMinecraftWorld() != this.generatorAccess) {
            throw new IllegalStateException("Using invalid feature manager (source level: " + regionlimitedworldaccess.getMinecraftWorld() + ", region: " + regionlimitedworldaccess);
        }
        return new GeneratorStructureManager(regionlimitedworldaccess, this.generatorSettings);
    }

    @Override
    public Stream<? extends StructureStart<?>> a(SectionPosition sectionposition, StructureGenerator<?> structuregenerator) {
        return Stream.of(new StructureStart<?>[0]);
    }

    @Override
    public boolean a() {
        return false;
    }

    public final List<StructureStart<?>> getFeatureStarts(SectionPosition sectionPosition, StructureGenerator<?> generator) {
        return new ArrayList<>();
    }

    @Override
    public StructureStart<?> a(BlockPosition blockPosition, boolean bl, StructureGenerator<?> feature) {
        return null;
    }
}
