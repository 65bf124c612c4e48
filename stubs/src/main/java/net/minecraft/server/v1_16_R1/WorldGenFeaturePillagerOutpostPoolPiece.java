// Stand-in for the server internals' WorldGenFeaturePillagerOutpostPoolPiece (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

public class WorldGenFeaturePillagerOutpostPoolPiece extends StructurePiece {
    private final WorldGenFeatureDefinedStructurePoolStructure element;
    private final List<WorldGenFeatureDefinedStructureJigsawJunction> junctions = new ArrayList<>();
    private final int groundLevelDelta;
    /**
     * Takes only element, box and ground-level delta; the game's piece also takes the template
     * manager, position and rotation.
     */
    public WorldGenFeaturePillagerOutpostPoolPiece(WorldGenFeatureDefinedStructurePoolStructure element, StructureBoundingBox box, int groundLevelDelta) { super(box); this.element = element; this.groundLevelDelta = groundLevelDelta; }
    public int d() { return groundLevelDelta; }
    public WorldGenFeatureDefinedStructurePoolStructure b() { return element; }
    public List<WorldGenFeatureDefinedStructureJigsawJunction> e() { return junctions; }
}
