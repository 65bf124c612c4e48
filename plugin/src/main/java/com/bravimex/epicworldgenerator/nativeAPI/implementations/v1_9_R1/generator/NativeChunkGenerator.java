/*
 * Serves chunks to the native v1_9_R1 server by running the plug-in's EpicChunkGenerator and
 * copying its snapshot into a new native Chunk. The constructor unwraps the Bukkit world to its
 * WorldServer handle. getOrCreateChunk then fills each chunk block by block from a freshly
 * generated snapshot.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import net.minecraft.server.v1_9_R1.BlockPosition;
import net.minecraft.server.v1_9_R1.Chunk;
import net.minecraft.server.v1_9_R1.ChunkGenerator;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;

public class NativeChunkGenerator implements ChunkGenerator {

    public BiomeSource biomeSource;
    private final com.bravimex.epicworldgenerator.generator.EpicChunkGenerator generator;
    private final WorldServer world;

    public NativeChunkGenerator(EpicWorld epicWorld, World world, BiomeSource biomeSource, long seed) {
        this.biomeSource = biomeSource;
        // The cast needs a CraftBukkit world; any other World implementation throws
        // ClassCastException here.
        this.world = ((CraftWorld) world).getHandle();
        this.generator = new com.bravimex.epicworldgenerator.generator.EpicChunkGenerator(epicWorld, world, seed, biomeSource);
    }

    @Override
    public Chunk getOrCreateChunk(int x, int z) {
        EpicChunkSnapshot snapshot = generator.generateChunk(x, z);
        Chunk chunk = new Chunk(world, x, z);
        for (int bx = 0; bx < 16; bx++) {
            for (int bz = 0; bz < 16; bz++) {
                for (int y = 0; y < 256; y++) {
                    Material material = snapshot.getMaterial(bx, y, bz);
                    // AIR is skipped, so those positions keep whatever the new chunk starts with
                    // and only solid blocks cost a write.
                    if (material != Material.AIR) {
                        // World coordinates are the chunk index shifted left by 4 plus the local
                        // offset, e.g. chunk z 1 and bz 5 give 16 + 5 = 21; the snapshot's data
                        // value picks the legacy variant of the block.
                        chunk.a(new BlockPosition((x << 4) + bx, y, (z << 4) + bz), CraftMagicNumbers.getBlock(material).fromLegacyData(snapshot.getData(bx, y, bz)));
                    }
                }
            }
        }
        return chunk;
    }
}
