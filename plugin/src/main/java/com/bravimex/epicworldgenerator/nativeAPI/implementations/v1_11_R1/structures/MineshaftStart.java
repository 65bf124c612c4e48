/*
 * Builds and saves the pieces of one mineshaft. The constructor places a Room in the chosen chunk
 * and lets it branch into further pieces. It then calls the inherited d() and a(world, random,
 * 10). The a(chunkX, chunkZ) method writes the start as an NBT compound: structure type ID, chunk
 * coordinates, this.b.g(), and one tag per piece. Every piece in the collection must be an
 * EpicStructurePiece, or saving fails. The empty constructor allows the start to be created
 * without building pieces.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.structures.StructureType;

import java.util.Random;

import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagList;
import net.minecraft.server.v1_11_R1.StructureStart;
import net.minecraft.server.v1_11_R1.World;

public class MineshaftStart extends StructureStart {
    private static final String[] nbtKeys;

    public MineshaftStart() {
    }

    public MineshaftStart(final EpicWorld epicWorld, final World world, final Random random, final int x, final int z) {
        super(x, z);
        // x << 4 turns a chunk coordinate into a block coordinate. Chunk 3 gives 48 + 2 = 50, and
        // chunk -1 gives -16 + 2 = -14.
        final MineshaftPieces.Room piece = new MineshaftPieces.Room(epicWorld, 0, random, (x << 4) + 2, (z << 4) + 2);
        this.a.add(piece);
        // The room is added first, so the collection it receives for branching already contains
        // it.
        piece.a(piece, this.a, random);
        this.d();
        this.a(world, random, 10);
    }

    public NBTTagCompound a(final int chunkX, final int chunkZ) {
        final NBTTagCompound nbtTagCompound = new NBTTagCompound();
        nbtTagCompound.setString(MineshaftStart.nbtKeys[1], StructureType.MINESHAFT.getID());
        nbtTagCompound.setInt(MineshaftStart.nbtKeys[4], chunkX);
        nbtTagCompound.setInt(MineshaftStart.nbtKeys[0], chunkZ);
        // Stored under nbtKeys[2], next to the chunk coordinates under keys 4 and 0.
        nbtTagCompound.set(MineshaftStart.nbtKeys[2], this.b.g());
        final NBTTagList nbtTagList = new NBTTagList();
        for (final Object pieceObject : this.a) {
            // If any entry is not an EpicStructurePiece, this cast throws ClassCastException and
            // no compound is returned.
            nbtTagList.add(((EpicStructurePiece) pieceObject).writeToNbt());
        }
        nbtTagCompound.set(MineshaftStart.nbtKeys[3], nbtTagList);
        this.a(nbtTagCompound);
        return nbtTagCompound;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        // Same loop as the other structure classes, but with this class's own five keys.
        while (index < chars.length) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    static {
        // Runs once at class load, before any compound is written.
        final String[] temp = new String[5];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        temp[4] = decode("");
        nbtKeys = temp;
    }
}
