/*
 * StructureManager that reports no structures: section lookups stream nothing, the no-argument a()
 * gives false, getFeatureStarts returns a new empty list and the position lookup returns null. It
 * keeps its own references to the world access and generator settings so that
 * a(RegionLimitedWorldAccess) can hand out a new manager bound to a region of the same world.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.GeneratorAccess;
import net.minecraft.server.v1_16_R3.GeneratorSettings;
import net.minecraft.server.v1_16_R3.RegionLimitedWorldAccess;
import net.minecraft.server.v1_16_R3.SectionPosition;
import net.minecraft.server.v1_16_R3.StructureGenerator;
import net.minecraft.server.v1_16_R3.StructureManager;
import net.minecraft.server.v1_16_R3.StructureStart;

public final class NativeStructureManager extends StructureManager implements Serializable {
	private final GeneratorAccess generatorAccess;
	private final GeneratorSettings generatorSettings;

	public NativeStructureManager(final GeneratorAccess generatorAccess, final GeneratorSettings generatorSettings) {
		super(generatorAccess, generatorSettings);
		this.generatorAccess = generatorAccess;
		this.generatorSettings = generatorSettings;
	}

	public StructureManager a(final RegionLimitedWorldAccess worldAccess) {
		// The region must belong to the very world instance this manager was built on, compared by
		// reference; otherwise an IllegalStateException names both.
		if (worldAccess.getMinecraftWorld() != this.generatorAccess) {
			throw new IllegalStateException("Using invalid feature manager (source level: " + worldAccess.getMinecraftWorld() + ", region: " + worldAccess);
		} else return new NativeStructureManager(worldAccess, this.generatorSettings);
	}

	@Override
	public Stream<? extends StructureStart<?>> a(final SectionPosition sectionPos, final StructureGenerator<?> structureFeature) {
		return Stream.of();
	}

	@Override
	public boolean a() {
		return false;
	}

	public final List<StructureStart<?>> getFeatureStarts(final SectionPosition chunkcoordintpair, final StructureGenerator<?> definedstructure) {
		return new ArrayList<>();
	}

	@Override
	public StructureStart<?> a(final BlockPosition blocpposition, final boolean flag, final StructureGenerator<?> definedstructure) {
		return null;
	}
}
