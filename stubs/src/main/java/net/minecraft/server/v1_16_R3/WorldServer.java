// Stand-in for the server internals' (v1_16_R3) WorldServer (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class WorldServer extends World {
    private final ChunkProviderServer chunkProvider;
    public final WorldDataServer worldDataServer;
    private final DimensionManager dimensionManager = new DimensionManager();

    /** A world with the given biome keys registered and the plain noise generator installed. */
    public WorldServer(CraftWorld world, long seed, boolean generateStructures, Iterable<String> biomeKeys) {
        super(world);
        this.worldDataServer = new WorldDataServer(new GeneratorSettings(seed, generateStructures));
        final IRegistryWritable<BiomeBase> biomes = r().b(IRegistry.ay);
        for (String key : biomeKeys) biomes.a(new MinecraftKey(key), new BiomeBase(new MinecraftKey(key).getKey()));
        BiomeBase plains = biomes.get(new MinecraftKey("plains"));
        this.chunkProvider = new ChunkProviderServer(this, new ChunkGeneratorAbstract(new WorldChunkManagerHell(plains), seed, GeneratorSettingBase::i));
    }

    @Override
    public Chunk getChunkAt(int x, int z) { return chunkProvider.getChunkAt(x, z, true); }

    public DimensionManager getDimensionManager() { return dimensionManager; }
    public long getSeed() { return worldDataServer.getGeneratorSettings().getSeed(); }
}
