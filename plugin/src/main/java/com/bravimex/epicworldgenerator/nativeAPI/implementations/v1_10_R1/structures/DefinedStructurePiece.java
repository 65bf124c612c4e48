/*
 * Adapts a DefinedStructure to the plugin's EpicStructureGenerator interface. The name comes from
 * the structure's b() result. generate pastes the structure into the live server world with its
 * corner at the given block coordinates, unmirrored and unrotated.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.structures.EpicStructureGenerator;

import java.util.Random;

import net.minecraft.server.v1_10_R1.Block;
import net.minecraft.server.v1_10_R1.BlockPosition;
import net.minecraft.server.v1_10_R1.ChunkCoordIntPair;
import net.minecraft.server.v1_10_R1.DefinedStructure;
import net.minecraft.server.v1_10_R1.DefinedStructureInfo;
import net.minecraft.server.v1_10_R1.EnumBlockMirror;
import net.minecraft.server.v1_10_R1.EnumBlockRotation;
import net.minecraft.server.v1_10_R1.WorldServer;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;

public class DefinedStructurePiece implements EpicStructureGenerator {

    private DefinedStructure structure;

    public DefinedStructurePiece(DefinedStructure structure){
        this.structure = structure;
    }

    @Override
    public String getName() {
        return structure.b();
    }

    @Override
    public void generate(EpicEWGObject chunkBuffer, EpicWorld ewgWorld, World world, Random random, int x, int y, int z) {

       // The Bukkit world must be a CraftWorld, or the cast throws ClassCastException; getHandle
       // gives the server world that the structure is written into.
       WorldServer worldServer = ((CraftWorld) world).getHandle();

        // Mirror and rotation are both fixed to NONE, so the structure is placed exactly as it is
        // stored.
        DefinedStructureInfo info = new DefinedStructureInfo()
                .a(EnumBlockMirror.NONE)
                .a(EnumBlockRotation.NONE)
                .a(false)
                .a((ChunkCoordIntPair)null)
                .a((Block)null)
                .b(false);

        structure.a(worldServer, new BlockPosition(x, y, z), info);
    }
}
