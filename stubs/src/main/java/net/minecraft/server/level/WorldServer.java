// Stand-in for the server internals' (1.17) WorldServer (host): only what the plug-in calls.
package net.minecraft.server.level;

import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryWritable;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.World;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.biome.WorldChunkManagerHell;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.levelgen.ChunkGeneratorAbstract;
import net.minecraft.world.level.levelgen.GeneratorSettingBase;
import net.minecraft.world.level.levelgen.GeneratorSettings;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;

public class WorldServer extends World {
    private final ChunkProviderServer C;
    private final GeneratorSettings generatorSettings;

    /** A world with the given biome keys registered and the noise generator installed. */
    public WorldServer(CraftWorld world, long seed, boolean generateStructures, Iterable<String> biomeKeys) {
        super(world);
        this.generatorSettings = new GeneratorSettings(seed, generateStructures);
        final IRegistryWritable<BiomeBase> biomes = t().b(IRegistry.aO);
        for (String key : biomeKeys) biomes.a(new MinecraftKey(key), new BiomeBase(new MinecraftKey(key).getKey()));
        // Always installs a ChunkGeneratorAbstract over a WorldChunkManagerHell of plains; the
        // server builds the generator from the world's own settings.
        this.C = new ChunkProviderServer(this, new ChunkGeneratorAbstract(new WorldChunkManagerHell(biomes.get(new MinecraftKey("plains"))), seed, GeneratorSettingBase::o));
    }

    @Override
    public Chunk getChunkAt(int x, int z) { return C.getChunkAt(x, z, true); }

    public ChunkProviderServer getChunkProvider() { return C; }
    public net.minecraft.world.level.StructureManager getStructureManager() { return C.a.getStructureManager(); }
    public GeneratorSettings getGeneratorSettings() { return generatorSettings; }
    public long getSeed() { return generatorSettings.getSeed(); }
}
