/*
 * Groups eleven piece types, FirstPiece through EleventhPiece, each an empty subclass of
 * EpicStructurePiece. None declares any member, so every one of them behaves exactly as its parent
 * types do, and they differ only by class identity.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1.structures;

public class EpicMonumentPieces {
    public static class FirstPiece extends EpicStructurePiece {
    }

    public static class SecondPiece extends EpicStructurePiece {
    }

    public static class ThirdPiece extends EpicStructurePiece {
    }

    public static class FourthPiece extends EpicStructurePiece {
    }

    public static class FifthPiece extends EpicStructurePiece {
    }

    public static class SixthPiece extends EpicStructurePiece {
    }

    public static class SeventhPiece extends EpicStructurePiece {
    }

    public static class EighthPiece extends EpicStructurePiece {
    }

    public static class NinthPiece extends EpicStructurePiece {
    }

    public static class TenthPiece extends EpicStructurePiece {
    }

    public static class EleventhPiece extends EpicStructurePiece {
    }
}
