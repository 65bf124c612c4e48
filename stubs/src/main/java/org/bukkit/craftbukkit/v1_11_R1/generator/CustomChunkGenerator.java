// Stand-in for CraftBukkit's CustomChunkGenerator (v1_11_R1, host): a native generator backed by a Bukkit ChunkGenerator.
package org.bukkit.craftbukkit.v1_11_R1.generator;

import java.util.Random;

import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.Chunk;
import net.minecraft.server.v1_11_R1.ChunkGenerator;
import net.minecraft.server.v1_11_R1.World;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.util.CraftMagicNumbers;

public class CustomChunkGenerator implements ChunkGenerator {
    private final World world;
    private final Random random;
    private final org.bukkit.generator.ChunkGenerator generator;

    public CustomChunkGenerator(World world, long seed, org.bukkit.generator.ChunkGenerator generator) {
        this.world = world;
        this.random = new Random(seed);
        this.generator = generator;
    }

    public byte[] generate(org.bukkit.World world, Random random, int x, int z) {
        return generator.generate(world, random, x, z);
    }

    @Override
    public Chunk getOrCreateChunk(int x, int z) {
        Chunk chunk = new Chunk(world, x, z);
        // CraftBukkit reseeds the random from the chunk coordinates before each chunk; here one
        // Random seeded once runs on, so output depends on chunk order.
        byte[] ids = generate(world.getWorld(), random, x, z);
        int h = ids == null ? 0 : ids.length / 256;
        for (int bx = 0; bx < 16; bx++) for (int bz = 0; bz < 16; bz++) for (int y = 0; y < h; y++) {
            Material m = Material.getMaterial(ids[(bx * 16 + bz) * h + y] & 0xff);
            if (m != null && m != Material.AIR) chunk.a(new BlockPosition(bx, y, bz), CraftMagicNumbers.getBlock(m).getBlockData());
        }
        return chunk;
    }
}
