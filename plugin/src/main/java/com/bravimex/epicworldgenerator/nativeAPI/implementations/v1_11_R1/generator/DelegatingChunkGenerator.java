/*
 * Routes chunk creation, structure recreation, mob lists and nearest-feature lookup to the native
 * generator that the world's provider supplies, rather than running the wrapped Bukkit generator.
 * The delegate is captured once in the constructor and every forwarding override reads it, while
 * the Bukkit byte-array generate path is refused outright.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.generator;

import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_11_R1.BiomeBase;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.Chunk;
import net.minecraft.server.v1_11_R1.ChunkGenerator;
import net.minecraft.server.v1_11_R1.EnumCreatureType;
import net.minecraft.server.v1_11_R1.World;

import org.bukkit.craftbukkit.v1_11_R1.generator.CustomChunkGenerator;

public class DelegatingChunkGenerator extends CustomChunkGenerator {

    private ChunkGenerator delegate = null;
    
    public DelegatingChunkGenerator(World world, long seed, org.bukkit.generator.ChunkGenerator generator) {
        super(world, seed, generator);
        // Read after super() so the provider's generator is fixed for this instance; every
        // forwarding method below depends on this field having been set here.
        delegate = world.worldProvider.getChunkGenerator();
    }

    @Override
    public byte[] generate(org.bukkit.World world, Random rand, int x, int z)
    {
        // Raw byte-array generation is never done here; chunks come only through getOrCreateChunk,
        // which the delegate handles.
        throw new UnsupportedOperationException(unsupportedMessage);
    }
    
    @Override
    public Chunk getOrCreateChunk(int x, int z) {
        return delegate.getOrCreateChunk(x, z);
    }

    @Override
    public void recreateStructures(int x, int z) {
        delegate.recreateStructures(x, z);
    }

    @Override
    public boolean a(Chunk chunk, int x, int z) {
        return delegate.a(chunk, x, z);
    }

    @Override
    public List<BiomeBase.BiomeMeta> getMobsFor(EnumCreatureType enumcreaturetype, BlockPosition blockposition) {
        return delegate.getMobsFor(enumcreaturetype, blockposition);
    }

    @Override
    public BlockPosition findNearestMapFeature(World world, String s, BlockPosition blockposition, boolean flag) {
        return delegate.findNearestMapFeature(world, s, blockposition, flag);
    }

    @Override
    public void recreateStructures(Chunk chunk, int x, int z)
    {
        delegate.recreateStructures(chunk, x, z);
    }

    private static final String unsupportedMessage = "".intern();
}
