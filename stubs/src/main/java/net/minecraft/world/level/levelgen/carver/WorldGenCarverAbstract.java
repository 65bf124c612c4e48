// Stand-in for the server internals' (1.17) WorldGenCarverAbstract (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.carver;

import com.mojang.serialization.Codec;
import java.util.BitSet;
import java.util.Random;
import java.util.function.Function;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.ChunkCoordIntPair;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.IChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

/** Carves a tunnel of spheres that starts in a source chunk and wanders; only the part in the target chunk is cut. */
public abstract class WorldGenCarverAbstract<C extends WorldGenCarverConfiguration> {
    private final Codec<C> codec;
    private final double radius;
    private final int steps;

    protected WorldGenCarverAbstract(Codec<C> codec, double radius, int steps) { this.codec = codec; this.radius = radius; this.steps = steps; }

    public boolean a(C config, Random random) { return random.nextFloat() <= config.a; }

    public boolean a(CarvingContext context, C config, IChunkAccess chunk, Function<BlockPosition, BiomeBase> biomes, Random random, Aquifer aquifer, ChunkCoordIntPair source, BitSet mask) {
        double x = source.d() + random.nextInt(16), y = context.a() + 8 + random.nextInt(Math.max(1, context.b() / 2)), z = source.e() + random.nextInt(16);
        double yaw = random.nextDouble() * Math.PI * 2;
        boolean carved = false;
        for (int step = 0; step < steps; step++, yaw += (random.nextDouble() - 0.5) * 0.5) {
            x += Math.cos(yaw) * radius; z += Math.sin(yaw) * radius; y += (random.nextDouble() - 0.5) * radius;
            for (int bx = (int) (x - radius); bx <= x + radius; bx++)
                for (int bz = (int) (z - radius); bz <= z + radius; bz++)
                    for (int by = (int) Math.max(context.a() + 1, y - radius); by <= y + radius && by < context.a() + context.b(); by++) {
                        if ((bx >> 4) != chunk.getPos().b || (bz >> 4) != chunk.getPos().c) continue;
                        if ((bx - x) * (bx - x) + (by - y) * (by - y) + (bz - z) * (bz - z) > radius * radius) continue;
                        final int index = (bx & 15) | (bz & 15) << 4 | (by - context.a()) << 8;
                        if (mask.get(index)) continue;
                        mask.set(index);
                        // Every block inside the sphere becomes air here, whatever it was, and the
                        // aquifer and biome arguments go unused. The real carvers only replace
                        // carvable blocks and take the new state from the aquifer, so fluid can
                        // fill the cut.
                        chunk.setType(new BlockPosition(bx, by, bz), Blocks.a.getBlockData(), false);
                        carved = true;
                    }
        }
        return carved;
    }
}
