// Stand-in for the server internals' (1.17) ProtoChunk (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;
import net.minecraft.world.level.levelgen.WorldGenStage;
import net.minecraft.world.level.material.FluidType;

public class ProtoChunk implements IChunkAccess {
    private static boolean PRINTED_OUTDATED_CTOR_MSG;
    private final ChunkCoordIntPair pos;
    private final LevelHeightAccessor height;
    private final ChunkSection[] sections;
    private final Map<HeightMap.Type, HeightMap> heightMaps = new EnumMap<>(HeightMap.Type.class);
    private final Map<WorldGenStage.Features, BitSet> carvingMasks = new EnumMap<>(WorldGenStage.Features.class);
    private final BiomeStorage biomes = new BiomeStorage();
    private final TickList<FluidType> fluidTicks = new TickList<>();
    private final List<BlockPosition> lights = new ArrayList<>();

    /**
     * The converter argument is ignored in this stub, whereas the server keeps it as the chunk's
     * upgrade data.
     */
    public ProtoChunk(ChunkCoordIntPair pos, ChunkConverter converter, LevelHeightAccessor height) {
        this.pos = pos;
        this.height = height;
        this.sections = new ChunkSection[height.getSectionsCount()];
    }

    @Override public ChunkCoordIntPair getPos() { return pos; }
    @Override public BiomeStorage getBiomeIndex() { return biomes; }
    @Override public int getHeight() { return height.getHeight(); }
    @Override public int getMinBuildHeight() { return height.getMinBuildHeight(); }
    @Override public TickList<FluidType> p() { return fluidTicks; }

    @Override
    public synchronized ChunkSection b(int index) {
        if (sections[index] == null) sections[index] = new ChunkSection((index << 4) + getMinBuildHeight());
        return sections[index];
    }

    @Override
    public synchronized HeightMap a(HeightMap.Type type) { return heightMaps.computeIfAbsent(type, t -> new HeightMap(this, t)); }

    /** The carving mask of the given carving step. */
    public synchronized BitSet b(WorldGenStage.Features step) { return carvingMasks.computeIfAbsent(step, s -> new BitSet(65536)); }

    /** Records a light source. */
    public void j(BlockPosition pos) { lights.add(new BlockPosition(pos.getX(), pos.getY(), pos.getZ())); }

    @Override
    public IBlockData getType(BlockPosition pos) {
        final int y = pos.getY();
        if (y < getMinBuildHeight() || y >= getMaxBuildHeight() || sections[getSectionIndex(y)] == null) return Blocks.a.getBlockData();
        return sections[getSectionIndex(y)].getType(pos.getX() & 15, y & 15, pos.getZ() & 15);
    }

    @Override
    public IBlockData setType(BlockPosition pos, IBlockData data, boolean moved) {
        final int y = pos.getY();
        // Outside the build height this stub returns null here and air from getType, where the
        // server gives void air for both. setType here also never records light sources, which the
        // server does for states that emit light.
        if (y < getMinBuildHeight() || y >= getMaxBuildHeight()) return null;
        final IBlockData old = b(getSectionIndex(y)).setType(pos.getX() & 15, y & 15, pos.getZ() & 15, data, false);
        for (HeightMap.Type type : HeightMap.Type.values()) a(type).a(pos.getX() & 15, y, pos.getZ() & 15, data);
        return old;
    }

    ChunkSection[] getSections() { return sections; }
}
