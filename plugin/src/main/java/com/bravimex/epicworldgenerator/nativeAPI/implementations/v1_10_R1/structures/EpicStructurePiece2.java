/*
 * Base class for custom structure pieces that turns a piece into an NBT compound. toNbt writes the
 * piece's name, looked up by its runtime class in MonumentGenerator.pieceClassNames, along with
 * the value from field l, an orientation number and field m. It then calls the overridable
 * a(NBTTagCompound) so subclasses can append their own tags. The static controlFlag is public and
 * shared with the mineshaft and temple classes, which branch on it.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import net.minecraft.server.v1_10_R1.EnumDirection;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.StructurePiece;

public abstract class EpicStructurePiece2 extends StructurePiece {
    public static int controlFlag;
    /**
     * The tag names are built once when the class loads, through decode. Index 0 keys the piece
     * name, 1 keys field m and 2 keys the value taken from l.
     */
    private static final String[] nbtKeys = {decode(""), decode(""), decode("")};

    public EpicStructurePiece2() {
    }

    public EpicStructurePiece2(int i) {
        super(i);
    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // The output has the same length as the input, since each char is replaced in place.
        // Calling intern makes equal results share one instance.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void a(NBTTagCompound nbtTagCompound) {
        // toNbt has already written this tag before calling the hook, so this default sets the
        // same key to the same value again.
        nbtTagCompound.setString(nbtKeys[0], MonumentGenerator.pieceClassNames.get(this.getClass()));
    }

    public NBTTagCompound toNbt() {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setString(nbtKeys[0], MonumentGenerator.pieceClassNames.get(this.getClass()));
        compound.set(nbtKeys[2], this.l.g());
        EnumDirection direction = this.f();
        // When controlFlag is zero, a missing orientation is stored as -1 and any other direction
        // as its 2D rotation value.
        compound.setInt("", direction == null && EpicStructurePiece2.controlFlag == 0 ? -1 : direction.get2DRotationValue());
        compound.setInt(nbtKeys[1], this.m);
        // The hook is called last, so subclass tags are added after the common ones and can
        // overwrite them.
        this.a(compound);
        return compound;
    }
}
