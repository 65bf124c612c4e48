/*
 * Adapts a native DefinedStructure to the plugin's EpicStructureGenerator interface, taking its
 * name from the structure and pasting it directly into the server world when generate is called.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.structures.EpicStructureGenerator;

import java.util.Random;

import net.minecraft.server.v1_11_R1.Block;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_11_R1.DefinedStructure;
import net.minecraft.server.v1_11_R1.DefinedStructureInfo;
import net.minecraft.server.v1_11_R1.EnumBlockMirror;
import net.minecraft.server.v1_11_R1.EnumBlockRotation;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;

public class NativeStructure implements EpicStructureGenerator {

    private DefinedStructure structure;

    public NativeStructure(DefinedStructure structure) {
        this.structure = structure;
    }

    @Override
    public String getName() {
        return structure.b();
    }

    @Override
    public void generate(EpicEWGObject generator, EpicWorld result, World world, Random rand, int centerX, int centerY, int centerZ) {
        // Assumes the Bukkit world is a CraftWorld; any other implementation makes this cast throw
        // ClassCastException.
        WorldServer server = ((CraftWorld) world).getHandle();

        // Placement settings are rebuilt on each call with no mirror and no rotation, so the
        // structure always lands in its saved orientation.
        DefinedStructureInfo i = new DefinedStructureInfo();
        i.a(EnumBlockMirror.NONE);
        i.a(EnumBlockRotation.NONE);
        i.a(false);
        i.a((ChunkCoordIntPair) null);
        i.a((Block) null);
        i.b(false);
        // The structure is anchored at the given center coordinates exactly as passed, with no
        // offset applied.
        structure.a(server, new BlockPosition(centerX, centerY, centerZ), i);
    }
}
