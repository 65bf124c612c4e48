// Stand-in for the server internals' Chunk (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class Chunk {
    private final World world;
    private final ProtoChunk proto;
    public Chunk(World world, ProtoChunk proto) { this.world = world; this.proto = proto; }
    public ProtoChunk getProto() { return proto; }
    public IBlockData getType(BlockPosition pos) { return proto.getType(pos); }
    public IBlockData setType(BlockPosition pos, IBlockData data, boolean physics) { return proto.setType(pos, data, false); }
}
