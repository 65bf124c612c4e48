/*
 * Supplies base blocks for noise generation by asking the generator's oreVeinifier for a state at
 * each block. Three noise interpolators are built over the generator's cell counts for one chunk,
 * each driven by one of the oreVeinifier's samplers. Callers must pass them on through
 * forEachInterpolator and set the depth before getBaseBlock, which samples all three at that depth
 * and hands the values on with a random reset from the seed and the block coordinates.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.util.function.Consumer;

import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.BaseStoneSource;
import net.minecraft.world.level.levelgen.NoiseInterpolator;
import net.minecraft.world.level.levelgen.SeededRandom;

final class RClosure implements BaseStoneSource {

    private final NoiseInterpolator veinToggle;
    private final NoiseInterpolator veinRidge;
    private final NoiseInterpolator veinGap;
    private double depth;
    private final long seed;
    private final SeededRandom random;
    final NoiseBasedChunkGenerator generator;

    public RClosure(NoiseBasedChunkGenerator abstractgenerator, ChunkCoordIntPair chunkCoordIntPair, int j, long l) {
        this.generator = abstractgenerator;
        this.random = new SeededRandom();
        // The three interpolators differ only in the sampler: a, b and c of the oreVeinifier in
        // turn.
        this.veinToggle = new NoiseInterpolator(abstractgenerator.cellCountX, abstractgenerator.cellCountY, abstractgenerator.cellCountZ, chunkCoordIntPair, j, abstractgenerator.oreVeinifier::a);
        this.veinRidge = new NoiseInterpolator(abstractgenerator.cellCountX, abstractgenerator.cellCountY, abstractgenerator.cellCountZ, chunkCoordIntPair, j, abstractgenerator.oreVeinifier::b);
        this.veinGap = new NoiseInterpolator(abstractgenerator.cellCountX, abstractgenerator.cellCountY, abstractgenerator.cellCountZ, chunkCoordIntPair, j, abstractgenerator.oreVeinifier::c);
        this.seed = l;
    }

    public void forEachInterpolator(Consumer<NoiseInterpolator> consumer) {
        // Hands the interpolators over in a fixed order: toggle, ridge, then gap.
        consumer.accept(this.veinToggle);
        consumer.accept(this.veinRidge);
        consumer.accept(this.veinGap);
    }

    public void setDepth(double d0) {
        // Sets the depth at which getBaseBlock samples; before any call it is 0.
        this.depth = d0;
    }

    @Override
    public IBlockData getBaseBlock(int i, int j, int k) {
        double d0 = this.veinToggle.c(this.depth);
        double d1 = this.veinRidge.c(this.depth);
        double d2 = this.veinGap.c(this.depth);

        // The random is reset with the seed and the coordinates before each delegation, so the
        // call depends on these values rather than on earlier calls.
        this.random.a(this.seed, i, j, k);
        return this.generator.oreVeinifier.a(this.random, i, j, k, d0, d1, d2);
    }
}
