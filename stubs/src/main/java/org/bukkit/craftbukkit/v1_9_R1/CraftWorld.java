// Stand-in for CraftBukkit's CraftWorld (v1_9_R1, host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_9_R1;

import host.StandInChunk;
import host.StandInServer;
import host.StandInWorld;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_9_R1.Chunk;
import net.minecraft.server.v1_9_R1.TileEntity;
import net.minecraft.server.v1_9_R1.WorldServer;

import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_9_R1.util.CraftMagicNumbers;

public class CraftWorld extends StandInWorld {
    private final WorldServer handle = new WorldServer(this);
    private final Map<Long, TileEntity> tileEntities = new HashMap<>();

    public CraftWorld(StandInServer server, WorldCreator creator) {
        super(server, creator);
    }

    public WorldServer getHandle() {
        return handle;
    }

    /**
     * Only chests and trapped chests get a tile entity here, one blank TileEntity kept per
     * position; CraftBukkit returns whatever tile entity the server world holds there.
     */
    public TileEntity getTileEntityAt(int x, int y, int z) {
        Material type = getBlockAt(x, y, z).getType();
        if (type != Material.CHEST && type != Material.TRAPPED_CHEST) {
            return null;
        }
        return tileEntities.computeIfAbsent(((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF), k -> new TileEntity());
    }

    @Override
    protected void generateChunk(StandInChunk chunk) {
        if (handle.chunkProvider.chunkGenerator == null) {
            super.generateChunk(chunk);
            return;
        }
        Chunk nms = handle.chunkProvider.chunkGenerator.getOrCreateChunk(chunk.getX(), chunk.getZ());
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 0; y < 256; y++) {
                    chunk.setType(x, y, z, CraftMagicNumbers.getMaterial(nms.a(x, y, z).getBlock()));
                }
            }
        }
    }
}
