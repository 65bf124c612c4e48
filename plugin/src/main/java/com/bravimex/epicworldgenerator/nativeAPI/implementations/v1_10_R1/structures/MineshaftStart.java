/*
 * Builds the layout of one mineshaft and writes it to NBT. The constructor seeds the piece list
 * with a Room near the chunk's corner and lets that room add the pieces connected to it. Once the
 * list is complete it calls d() and a(world, random, 10). a(int,int) writes the structure type,
 * the chunk coordinates, the value from b and each piece's toNbt output into one compound.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Random;

import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.NBTTagList;
import net.minecraft.server.v1_10_R1.StructurePiece;
import net.minecraft.server.v1_10_R1.StructureStart;
import net.minecraft.server.v1_10_R1.World;

public class MineshaftStart extends StructureStart {
    private static final String[] nbtKeys = {decode(""), decode(""), decode(""), decode(""), decode("")};

    public MineshaftStart() {
    }

    public MineshaftStart(EpicWorld epicWorld, World world, Random random, int i, int i1) {
        super(i, i1);
        // Shifting by 4 multiplies the chunk coordinates by 16, and 2 is then added. Chunk (3, -1)
        // puts the room at block x 50, z -14.
        MineshaftPieces.Room room = new MineshaftPieces.Room(epicWorld, 0, random, (i << 4) + 2, (i1 << 4) + 2);
        this.a.add(room);
        // The room gets the shared list, so the pieces it creates are added to this start.
        room.a(room, this.a, random);
        // This runs only after the room has added all its connected pieces, so it works on the
        // full list.
        this.d();
        this.a(world, random, 10);
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // Each class has its own key set, so these strings decode only with this method.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * When controlFlag is zero, every piece is written before the list is attached. The cast
     * requires every piece in the list to extend EpicStructurePiece2, or a ClassCastException is
     * thrown.
     */
    public NBTTagCompound a(int chunkX, int chunkZ) {
        int flag = EpicStructurePiece2.controlFlag;
        NBTTagCompound compound = new NBTTagCompound();
        compound.setString(nbtKeys[2], StructureType.MINESHAFT.getID());
        compound.setInt(nbtKeys[1], chunkX);
        compound.setInt(nbtKeys[4], chunkZ);
        compound.set(nbtKeys[0], this.b.g());
        final NBTTagList list = new NBTTagList();
        for (final StructurePiece structurePiece : this.a) {
            list.add(((EpicStructurePiece2) structurePiece).toNbt());
            if (flag != 0) {
                return compound;
            }
        }
        compound.set(nbtKeys[3], list);
        // The hook runs last, so it can add tags after the common ones or replace them.
        this.a(compound);
        return compound;
    }
}
