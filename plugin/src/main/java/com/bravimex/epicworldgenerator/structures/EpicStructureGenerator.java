package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.Random;

import org.bukkit.World;

/**
 * Places one structure at column x, z; StructureProvider2 passes its y as maxY.
 */
public interface EpicStructureGenerator {


    /**
     *
     * @return name of structure
     */
    String getName();

    /**
     * Spawns the object in the given world.
     *
     * @param spawner The object to spawn.
     * @param epicWorld The epic world being generated
     * @param world The world to spawn this structure in.
     * @param random Random instance
     * @param x The X location to spawn .
     * @param z The Z location to spawn.
     */
    void generate(EpicEWGObject spawner, EpicWorld epicWorld, World world, Random random, int x, int z, int maxY);

}
