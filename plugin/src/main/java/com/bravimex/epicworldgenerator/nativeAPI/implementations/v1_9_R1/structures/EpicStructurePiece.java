/*
 * Abstract, empty subclass of the native StructurePiece that the shown piece types extend.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures;

import net.minecraft.server.v1_9_R1.StructurePiece;

public abstract class EpicStructurePiece extends StructurePiece {
}
