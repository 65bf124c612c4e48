/*
 * Presents itself to CraftBukkit as a custom chunk generator but hands all vanilla chunk work to
 * the world provider's own generator. The constructor captures that generator once, after the
 * superclass has been built. Chunk creation, structure recreation, mob lists, the two-letter hook
 * and map-feature search are all forwarded unchanged to it. The Bukkit byte-array path is refused,
 * so callers must come through getOrCreateChunk.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.generator;

import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_10_R1.BiomeBase;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.Chunk;
import net.minecraft.server.v1_10_R1.ChunkGenerator;
import net.minecraft.server.v1_10_R1.EnumCreatureType;
import net.minecraft.server.v1_10_R1.World;

import org.bukkit.craftbukkit.v1_10_R1.generator.CustomChunkGenerator;

public class DelegatingChunkGenerator extends CustomChunkGenerator {

    private ChunkGenerator delegate = null;

    /**
     * The delegate is read from world.worldProvider at this moment, so later calls keep using this
     * same instance.
     */
    public DelegatingChunkGenerator(World world, long seed, org.bukkit.generator.ChunkGenerator gen) {
        super(world, seed, gen);
        this.delegate = world.worldProvider.getChunkGenerator();
    }

    /**
     * Throws on every call so no chunk is ever built from a raw byte array here; chunk creation
     * goes only through getOrCreateChunk and the delegate.
     */
    @Override
    public byte[] generate(org.bukkit.World world, Random random, int x, int z) {
        throw new UnsupportedOperationException("");
    }

    @Override
    public Chunk getOrCreateChunk(int i, int i1) {
        return this.delegate.getOrCreateChunk(i, i1);
    }

    @Override
    public void recreateStructures(int i, int i1) {
        this.delegate.recreateStructures(i, i1);
    }

    @Override
    public boolean a(Chunk ichunkprovider, int i, int i1) {
        return this.delegate.a(ichunkprovider, i, i1);
    }

    @Override
    public List<BiomeBase.BiomeMeta> getMobsFor(EnumCreatureType enumcreaturetype, BlockPosition blockposition) {
        return this.delegate.getMobsFor(enumcreaturetype, blockposition);
    }

    @Override
    public BlockPosition findNearestMapFeature(World world, String s, BlockPosition blockposition) {
        return this.delegate.findNearestMapFeature(world, s, blockposition);
    }

    @Override
    public void recreateStructures(Chunk chunk, int i, int i1) {
        this.delegate.recreateStructures(chunk, i, i1);
    }
}
