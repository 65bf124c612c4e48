// Stand-in for Minecraft server's DefinedStructureInfo (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class DefinedStructureInfo {
    EnumBlockMirror mirror = EnumBlockMirror.NONE;
    EnumBlockRotation rotation = EnumBlockRotation.NONE;
    boolean ignoreEntities;
    ChunkCoordIntPair chunk;
    Block ignoredBlock;
    boolean ignoreStructureBlock;

    public DefinedStructureInfo a(EnumBlockMirror mirror) {
        this.mirror = mirror;
        return this;
    }

    public DefinedStructureInfo a(EnumBlockRotation rotation) {
        this.rotation = rotation;
        return this;
    }

    public DefinedStructureInfo a(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }

    public DefinedStructureInfo a(ChunkCoordIntPair chunk) {
        this.chunk = chunk;
        return this;
    }

    public DefinedStructureInfo a(Block block) {
        this.ignoredBlock = block;
        return this;
    }

    public DefinedStructureInfo b(boolean ignoreStructureBlock) {
        this.ignoreStructureBlock = ignoreStructureBlock;
        return this;
    }
}
