// Stand-in for CraftBukkit's (v1_16_R3) CraftWorld (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R3;

import host.StandInChunk;
import host.StandInServer;
import host.StandInWorld;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.v1_16_R3.BiomeBase;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.Chunk;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.IRegistry;
import net.minecraft.server.v1_16_R3.WorldServer;
import org.bukkit.WorldCreator;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData;

public class CraftWorld extends StandInWorld {
    private final WorldServer handle;

    public CraftWorld(StandInServer server, WorldCreator creator) {
        super(server, creator);
        final List<String> biomes = new ArrayList<>();
        for (Biome biome : Biome.values()) biomes.add(biome.getKey().toString());
        this.handle = new WorldServer(this, getSeed(), true, biomes);
    }

    public WorldServer getHandle() { return handle; }

    /** Chunks come from the server world, made by whatever chunk generator is installed in it. */
    @Override
    protected void generateChunk(StandInChunk chunk) {
        final Chunk nms = handle.getChunkAt(chunk.getX(), chunk.getZ());
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < getMaxHeight(); y++) {
                    final IBlockData state = nms.getType(new BlockPosition(x, y, z));
                    if (!state.isAir()) chunk.setBlockData(x, y, z, CraftBlockData.fromData(state));
                }
                final BiomeBase biome = nms.getBiomeIndex().getBiome(x, 64, z);
                if (biome != null) chunk.setBiome(x, z, CraftBlock.biomeBaseToBiome(handle.r().b(IRegistry.ay), biome));
            }
    }

    /** Keeps a loaded chunk's blocks in step with a block set in the server chunk. */
    public void updateBlock(int x, int y, int z, IBlockData state) {
        if (isChunkLoaded(x >> 4, z >> 4)) getChunkAt(x >> 4, z >> 4).setBlockData(x & 15, y, z & 15, CraftBlockData.fromData(state));
    }
}
