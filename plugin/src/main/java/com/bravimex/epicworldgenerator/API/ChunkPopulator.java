/*
 * Abstract base for populators bound to one Bukkit World, which subclasses fill either for one
 * column by its x and z or for a whole chunk snapshot.
 */
package com.bravimex.epicworldgenerator.API;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

import org.bukkit.World;

public abstract class ChunkPopulator {

    private World world;

    public ChunkPopulator(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }

    public abstract void populateColumn(int x, int z);

    public abstract void populateChunk(EpicChunkSnapshot snapshot, int x, int z);

}
