/*
 * Serializable ore setting that places count veins per chunk snapshot, each a random walk of size
 * steps from a random start inside the chunk between minY and maxY, replacing only stone.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import java.io.Serializable;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public class EpicOre implements Serializable {

    public int typeId;
    public byte data;
    public int size, count, minY, maxY;

    public EpicOre(int typeId, byte data, int size, int count, int minY, int maxY) {
        this.typeId = typeId;
        this.data = data;
        this.size = size;
        this.count = count;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void generate(World world, EpicChunkSnapshot snapshot, int chunkX, int chunkZ, Random random) {
        for (int i = 0; i < count; i++) {
            // nextInt needs a positive bound, so max(1, ...) keeps maxY at or below minY from
            // throwing; every vein then starts at minY.
            double x = random.nextInt(16), y = minY + random.nextInt(Math.max(1, maxY - minY)), z = random.nextInt(16);
            for (int j = 0; j < size; j++) {
                int bx = (int) x, by = (int) y, bz = (int) z;
                // Steps that wander outside the chunk, to y 0 or to y 256 and above place nothing,
                // but the walk goes on and can come back into range.
                if (bx >= 0 && bx < 16 && bz >= 0 && bz < 16 && by > 0 && by < 256 && snapshot.getMaterial(bx, by, bz) == Material.STONE) {
                    snapshot.setBlockById(bx, by, bz, typeId, data);
                }
                // Each step moves less than one block along each axis, so a vein of size 8 stays
                // within about 8 blocks of its start.
                x += random.nextDouble() * 2 - 1;
                y += random.nextDouble() * 2 - 1;
                z += random.nextDouble() * 2 - 1;
            }
        }
    }
}
