/*
 * Groups three piece types, each an empty subclass of EpicStructurePiece with no members of its
 * own.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures;

public class EpicMineshaftPieces {
    public static class FirstPiece extends EpicStructurePiece {
    }

    public static class SecondPiece extends EpicStructurePiece {
    }

    public static class ThirdPiece extends EpicStructurePiece {
    }
}
