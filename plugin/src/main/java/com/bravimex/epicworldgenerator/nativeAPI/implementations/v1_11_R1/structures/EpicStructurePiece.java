/*
 * Base of this version's structure pieces: it gives a(NBTTagCompound) an empty body and adds a
 * public writeToNbt that returns c().
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.StructurePiece;

public abstract class EpicStructurePiece extends StructurePiece {

    public EpicStructurePiece() {
    }

    public EpicStructurePiece(int type) {
        super(type);
    }

    @Override
    protected void a(NBTTagCompound compound) {
    }

    public NBTTagCompound writeToNbt() {
        return c();
    }
}
