// Stand-in for CraftBukkit's CraftWorld (v1_16_R1): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_16_R1;

import host.StandInChunk;
import host.StandInServer;
import host.StandInWorld;
import net.minecraft.server.v1_16_R1.*;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;

public class CraftWorld extends StandInWorld {
    private final ChunkGenerator vanilla;
    private final WorldServer world;

    public CraftWorld(StandInServer server, WorldCreator creator) {
        super(server, creator);
        long seed = creator.seed();
        this.vanilla = new ChunkGeneratorAbstract(new WorldChunkManagerHell(IRegistry.BIOME.get(new MinecraftKey("plains"))), seed, GeneratorSettingBase.i());
        this.world = new WorldServer(new WorldDataServer(new GeneratorSettings(seed, true, false, DimensionManager.a(seed))), () -> vanilla);
        this.world.setWorld(this);
    }

    public WorldServer getHandle() { return world; }

    /** Once a chunk generator other than the server's own is installed in the server world, new chunks come from it. */
    @Override
    protected void generateChunk(StandInChunk chunk) {
        if (world == null || world.getChunkProvider().playerChunkMap.getChunkGenerator() == vanilla) { super.generateChunk(chunk); return; }
        Chunk source = world.getChunkAt(chunk.getX(), chunk.getZ());
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            BiomeBase biome = source.getProto().getBiomeIndex().getBiome(x, 64, z);
            if (biome != null) chunk.setBiome(x, z, CraftBlock.biomeBaseToBiome(biome));
            for (int y = 0; y < 256; y++) {
                IBlockData data = source.getType(new BlockPosition((chunk.getX() << 4) + x, y, (chunk.getZ() << 4) + z));
                if (data.getMaterial() != Material.AIR) chunk.setBlockData(x, y, z, CraftBlockData.fromData(data));
            }
        }
    }
}
