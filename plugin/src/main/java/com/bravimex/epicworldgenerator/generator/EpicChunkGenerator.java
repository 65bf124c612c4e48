package com.bravimex.epicworldgenerator.generator;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.OpenSimplexNoise;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.ExtendedRandom;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.FlatArea;

import java.util.Iterator;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;

public class EpicChunkGenerator {
    public EpicWorld world;
    protected final EpicBiomeBase[] biomeBases;
    private BiomeSource sampler;
    public Random random;
    private World bukkitWorld;
    public PerlinNoise noise;
    public VoronoiNoise terrainNoise;
    protected EpicBiome[] biomes;
    private final int blendRadius;
    private final int sampleSize;
    private final int kernelRadius;
    private final int kernelSize;
    private final float[] kernelWeights;
    private float weightSum;
    private int[] columnIds;
    private float[][] gridWeights;
    private float[][] blendedWeights;
    private float[] heights;
    public Material fillMaterial;
    public static Table<Integer, Integer, float[]> columnCache = HashBasedTable.create();
    public ScaledTerrainGenerator heightShaper;
    boolean riversEnabled;
    int regionSize;
    int regionMargin;
    public EpicChunkGenerator(EpicWorld epicWorld, World bukkitWorld, long seed, BiomeSource biomeSource) {
        try {
        this.riversEnabled  = false;
        this.regionSize = 64;
        this.regionMargin = 16;
        this.world = epicWorld;
        EpicBaseTerrainSettings baseTerrainSettings = new EpicBaseTerrainSettings();
        baseTerrainSettings.name = strings[4];
        this.heightShaper = new ScaledTerrainGenerator((EpicBiome) this.world.biomeManager.getBiomes().get(0), baseTerrainSettings, 10.0F, 0.0F, 0.0F, 260.0F, 10.0F);
        this.blendRadius = 8;
        this.fillMaterial = this.world.config.useLavaOceans?Material.LAVA:Material.WATER;
        this.bukkitWorld = bukkitWorld;
        this.sampler = biomeSource;
        this.random = this.world.config.useFastRandomAlgorithm?new ExtendedRandom(seed):new Random(seed);
        this.noise = this.world.config.useOpenSimplexNoise?new OpenSimplexNoise(seed):new PerlinNoise(seed);
        this.terrainNoise = new VoronoiNoise(this.world, seed, (short) 0);
        this.terrainNoise.setEnabled(true);
        this.sampleSize = this.blendRadius * 2 + 5;
        this.kernelRadius = this.blendRadius;
        this.kernelSize = this.kernelRadius * 2 + 1;
        this.kernelWeights = new float[this.kernelSize * this.kernelSize];

        for(int k = -this.kernelRadius; k <= this.kernelRadius; ++k) {
            for(int l = -this.kernelRadius; l <= this.kernelRadius; ++l) {
                float f = 0.445F / (float)Math.sqrt((double)((float)(k * 1 * (k * 1) + l * 1 * (l * 1)) + 0.3F));
                this.kernelWeights[k + this.kernelRadius + (l + this.kernelRadius) * this.kernelSize] = f;
                this.weightSum += f;
            }
        }

        this.biomeBases = new EpicBiomeBase[256];
        this.columnIds = new int[this.sampleSize * this.sampleSize];
        this.gridWeights = new float[81][256];
        this.blendedWeights = new float[625][256];
        this.heights = new float[256];
        }catch (Exception e){
            new CrashReporter(strings[3], e, ReportType.BUG);
            throw sneakyThrow(new Exception());
        }
    }

    public EpicChunkSnapshot generateChunk(int x, int z) {
    try {
        this.random.setSeed((long)x * 341873128712L + (long)z * 132897987541L);
        float[] heights = new float[256];
        this.biomes = new EpicBiome[256];
        EpicChunkSnapshot snapshot = EpicWorldGenerator.nativeWorldApi.createSnapshot();
        int pi;
        if (!this.world.shouldGenerate(x, z)) {
            snapshot.setBiomeSettings(((EpicBiome)this.world.biomeManager.getBiomes().get(0)).getSettings());
            return snapshot;
        }
        if (this.riversEnabled) {
            int blockX = x << 4;
            int thisRegionX = blockX;
            if (thisRegionX <= 0) {
                thisRegionX -= 16;
            }
            thisRegionX = Math.abs(thisRegionX);

            int blockZ = z << 4;
            int thisRegionZ = blockZ;
            if (thisRegionZ <= 0) {
                thisRegionZ -= 16;
            }
            thisRegionZ = Math.abs(thisRegionZ);

            int wx = thisRegionX % (256 * this.world.biomeManager.getBiomes().size());
            int wz = thisRegionZ % (256 * this.world.biomeManager.getBiomes().size());
            pi = (thisRegionX / this.regionSize + thisRegionZ / this.regionSize) % this.world.biomeManager.getBiomes().size();
            System.out.print(strings[2] + pi);
            EpicBiome biome = (EpicBiome)this.world.biomeManager.getBiomes().get(pi);
            System.out.print(biome.getName());
            // only the inner part of each region gets terrain
            if (Math.abs((thisRegionX + 129536) % this.regionSize) < this.regionSize - this.regionMargin && Math.abs((thisRegionZ + 129536) % this.regionSize) < this.regionSize - this.regionMargin) {
                int bx;
                for(bx = 0; bx < 16; ++bx) {
                    for(pi = 0; pi < 16; ++pi) {
                        int index = (pi << 4) + bx;
                        this.heights[index] = 0.5F * this.sampler.getBiomeWeight(biome, blockX + bx, blockZ + pi, 1.0F, biome.terrain.getHeight(blockX + bx, blockZ + pi, 1.0F, 1.0F, 2.0F, this.terrainNoise, this.noise, snapshot));
                        this.biomes[index] = biome;
                    }
                }

                int by = 0;
                for(bx = 0; bx < 16; ++bx) {
                    for(pi = 0; pi < 16; ++pi) {
                        by = biome.generateColumn(this, snapshot, by, this.heights, (x << 4) + bx, (z << 4) + pi, bx, pi);
                    }
                }
            }

            for(int i = 0; i < 256; ++i) {
                this.biomes[i] = biome;
            }
            heights = this.heights;
        } else {
            heights = this.computeBlendedHeights(this.sampler, x, z, snapshot, this.biomes, heights);
        }

        snapshot.setBiomeSettings(this.biomes[0].getSettings());

        for(int i = 0; i < 256; ++i) {
            this.biomeBases[i] = this.biomes[i].getBiomeBase();
        }

        this.buildSurface(x, z, snapshot, this.biomes, this.biomeBases, heights);

        for(int gx = 0; gx < 16; ++gx) {
            for(int gz = 0; gz < 16; ++gz) {
                pi = (gx + 4) * 25 + (gz + 4);

                for(int i = 0; i < 256; ++i) {
                    float v = this.blendedWeights[pi][i];
                    if (v > 0.2D) {
                        this.world.biomeList[i].terrain.prepare(snapshot, x << 4, z << 4, gx, gz, (int)this.heights[(gz << 4) + gx], this.terrainNoise, this.noise);
                    }
                }
            }
        }

        for (Object ore : this.biomes[0].getSettings().ores) {
            ((EpicOre) ore).generate(this.bukkitWorld, snapshot, x, z, this.random);
        }
        return snapshot;
    }catch (Exception e){new CrashReporter(strings[1], e, ReportType.BUG);}
    return null;
    }

    public float[] computeBlendedHeights(BiomeSource sampler, int x, int z, EpicChunkSnapshot data, EpicBiome[] biomesBuffer, float[] heights) {
        int depth = 0;
        float[] baseHeights = this.computeBaseHeights(sampler, x << 4, z << 4, biomesBuffer, data);
        Iterator areaIterator = this.world.config.flatAreas.iterator();

        while(areaIterator.hasNext()) {
            FlatArea flatArea = (FlatArea)areaIterator.next();
            if (!flatArea.containsChunk(x, z)) {
                continue;
            }

            int startX = x << 4;
            int startZ = z << 4;

            for(int bx = 0; bx < 16; ++bx) {
                for(int bz = 0; bz < 16; ++bz) {
                    double localDistance = 1.0D - flatArea.getFlatness(this.noise, startX + bx, startZ + bz);
                    baseHeights[(bz << 4) + bx] = (float)((baseHeights[(bz << 4) + bx] - flatArea.baseLevel) * localDistance + flatArea.baseLevel);
                }
            }
        }

        for(int bx = 0; bx < 16; ++bx) {
            for(int bz = 0; bz < 16; ++bz) {
                depth = biomesBuffer[(bz << 4) + bx].generateColumn(this, data, depth, baseHeights, (x << 4) + bx, (z << 4) + bz, bx, bz);
            }
        }
        return baseHeights;
    }

    public float[] computeBaseHeights(BiomeSource sampler, int x, int z, EpicBiome[] biomes, EpicChunkSnapshot data) {

        int dx;
        int dz;
        int i;
        int pi;
        for(dx = -8; dx < 13; ++dx) {
            for(dz = -8; dz < 13; ++dz) {
                i = dx * 8 - 8;
                int tz = dz * 8 - 8;
                int tx = x + i;
                int tz1 = z + tz;
                int pz = (dx + 8) * this.sampleSize + (dz + 8);
                this.columnIds[pz] = sampler.getBiomeAt(tx, tz1).id;
            }
        }

        for(dx = -1; dx < 4; ++dx) {
            for(dz = -1; dz < 4; ++dz) {
                i = (dx * 2 + 2) * 9 + (dz * 2 + 2);
                this.gridWeights[i] = new float[256];

                for(int kx = -this.kernelRadius; kx <= this.kernelRadius; ++kx) {
                    for(int kz = -this.kernelRadius; kz <= this.kernelRadius; ++kz) {
                        int index = kx + this.kernelRadius + (kz + this.kernelRadius) * this.kernelSize;
                        float weight = this.kernelWeights[index];
                        int tx = dx + kx + 8 + 1;
                        int tz = dz + kz + 8 + 1;
                        int pz = tx * this.sampleSize + tz;
                        this.gridWeights[i][this.columnIds[pz]] += weight / this.weightSum;
                    }
                }
            }
        }

        EpicBiome dominantBiome = null;

        for(pi = 0; pi < 256; ++pi) {
            if (this.gridWeights[40][pi] > 0.9F) {
                dominantBiome = this.world.biomeList[pi];
                biomes[pi] = dominantBiome;
            }
        }

        for(pi = 0; pi < 4; ++pi) {
            for(i = 0; i < 4; ++i) {
                int pz = pi * 2;
                int tx = i * 2;
                this.gridWeights[(pi * 2 + 1) * 9 + (i * 2 + 1)] = this.averageGrids(new float[][]{this.gridWeights[pz * 9 + tx], this.gridWeights[(pz + 2) * 9 + tx], this.gridWeights[pz * 9 + (tx + 2)], this.gridWeights[(pz + 2) * 9 + (tx + 2)]});
            }
        }

        for(pi = 0; pi < 7; ++pi) {
            for(i = 0; i < 7; ++i) {
                if (pi % 2 == i % 2) {
                    this.blendedWeights[pi * 4 * 25 + i * 4] = this.gridWeights[(pi + 1) * 9 + (i + 1)];
                } else {
                    this.blendedWeights[pi * 4 * 25 + i * 4] = this.averageGrids(new float[][]{this.gridWeights[pi * 9 + (i + 1)], this.gridWeights[(pi + 1) * 9 + i], this.gridWeights[(pi + 1) * 9 + (i + 2)], this.gridWeights[(pi + 2) * 9 + (i + 1)]});
                }
            }
        }

        for(pi = 0; pi < 6; ++pi) {
            for(i = 0; i < 6; ++i) {
                this.blendedWeights[(pi * 4 + 2) * 25 + (i * 4 + 2)] = this.averageGrids(new float[][]{this.blendedWeights[pi * 4 * 25 + i * 4], this.blendedWeights[(pi * 4 + 4) * 25 + i * 4], this.blendedWeights[pi * 4 * 25 + (i * 4 + 4)], this.blendedWeights[(pi * 4 + 4) * 25 + (i * 4 + 4)]});
            }
        }

        for(pi = 0; pi < 11; ++pi) {
            for(i = 0; i < 11; ++i) {
                if (pi % 2 != i % 2) {
                    this.blendedWeights[(pi * 2 + 2) * 25 + (i * 2 + 2)] = this.averageGrids(new float[][]{this.blendedWeights[pi * 2 * 25 + (i * 2 + 2)], this.blendedWeights[(pi * 2 + 2) * 25 + i * 2], this.blendedWeights[(pi * 2 + 2) * 25 + (i * 2 + 4)], this.blendedWeights[(pi * 2 + 4) * 25 + (i * 2 + 2)]});
                }
            }
        }

        for(pi = 0; pi < 9; ++pi) {
            for(i = 0; i < 9; ++i) {
                this.blendedWeights[(pi * 2 + 3) * 25 + (i * 2 + 3)] = this.averageGrids(new float[][]{this.blendedWeights[(pi * 2 + 2) * 25 + (i * 2 + 2)], this.blendedWeights[(pi * 2 + 4) * 25 + (i * 2 + 2)], this.blendedWeights[(pi * 2 + 2) * 25 + (i * 2 + 4)], this.blendedWeights[(pi * 2 + 4) * 25 + (i * 2 + 4)]});
            }
        }

        for(pi = 0; pi < 16; ++pi) {
            for(i = 0; i < 16; ++i) {
                if (pi % 2 != i % 2) {
                    this.blendedWeights[(pi + 4) * 25 + (i + 4)] = this.averageGrids(new float[][]{this.blendedWeights[(pi + 3) * 25 + (i + 4)], this.blendedWeights[(pi + 4) * 25 + (i + 3)], this.blendedWeights[(pi + 4) * 25 + (i + 5)], this.blendedWeights[(pi + 5) * 25 + (i + 4)]});
                }
            }
        }

        float fade = 0.0F;
        float fadeThreshold = 0.0F;
        int offsetZ = 0;
        int offsetX = 0;
        for(int bx = 0; bx < 16; ++bx) {
            for(int bz = 0; bz < 16; ++bz) {
                boolean unassigned = biomes[(bz << 4) + bx] == null;
                sampler.getBiomeAt(x + bx, z + bz);
                // columns without a biome pick one once the summed weights pass a noisy threshold
                if (unassigned) {
                    fade = 0.0F;
                    offsetX = offsetZ;
                    if (this.world.config.roughFading) {
                        offsetZ = this.random.nextInt(5);
                    }
                    fadeThreshold = 0.1F + this.noise.noise((x + bx + offsetX) / 10.0F, (z + bz + offsetZ) / 15.0F) * 0.2F;
                    fadeThreshold = fadeThreshold < 0.0F ? 0.0F : (fadeThreshold > 0.99999F ? 0.99999F : fadeThreshold);
                }

                float temperature = sampler.getTemperature(x, z);
                int pz = (bx + 4) * 25 + (bz + 4);
                this.heights[(bz << 4) + bx] = 0.0F;
                float elevation = sampler.getElevation(x + bx, z + bz);
                int columnIndex = (bz << 4) + bx;

                for(int id = 0; id < 256; ++id) {
                    if (this.blendedWeights[pz][id] > 0.0F) {
                        if (unassigned && fade <= 1.0F) {
                            fade += this.blendedWeights[pz][id];
                            if (fade > fadeThreshold) {
                                biomes[columnIndex] = this.world.biomeList[id];
                                fade = 2.0F;
                            }
                        }

                        float weight = this.blendedWeights[pz][id];

                        for (Object entry : this.world.config.flatAreas) {
                            FlatArea flatArea = (FlatArea)entry;
                            if (flatArea.containsChunk(x >> 4, z >> 4)) {
                                weight *= (float)(1.0D - flatArea.getFlatness(this.noise, x + bx, z + bz));
                                break;
                            }
                        }

                        this.heights[columnIndex] += sampler.getBiomeWeight(this.world.biomeList[id], x + bx, z + bz, elevation, this.world.biomeList[id].terrain.getHeight(x + bx, z + bz, temperature, weight, elevation + 1.0F, this.terrainNoise, this.noise, data)) * this.blendedWeights[pz][id];
                    }
                }

                if(this.heights[columnIndex] < this.world.config.seaLevel - 20){
                    if(this.world.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.RIVER).size()>1){
                        this.biomes[columnIndex]= (EpicBiome)this.world.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.RIVER).get(1);
                    }
                }
            }
        }

        return this.heights;
    }

    public float[] averageGrids(float[][] grids) {
        float[] result = new float[256];

        for(int i = 0; i < 256; ++i) {
            for(int j = 0; j < 4; ++j) {
                if (grids[j][i] > 0.0F) {
                    result[i] += grids[j][i] / 4.0F;
                }
            }
        }

        return result;
    }

    public void buildSurface(int chunkX, int chunkZ, EpicChunkSnapshot data, EpicBiome[] biomes, EpicBiomeBase[] biomeBase, float[] heights) {
        if (this.columnCache.size() > 50) this.columnCache.clear();
        this.columnCache.put(chunkX, chunkZ, heights.clone());
        int depth = 0;
        EpicBiome biome = biomes[0];
        if (!biome.matchesChunk(chunkX, chunkZ, data)) {
            biome = null;
        }

        for(int z = 0; z < 16; ++z) {
            for(int x = 0; x < 16; ++x) {
                EpicBiome be = biomes[(z << 4) + x];
                float noise = -this.sampler.getElevation((chunkX << 4) + x, (chunkZ << 4) + z);
                if (noise > 0.05F) {
                    if (be.river != null) {
                        float riverNoise = noise + this.noise.noise((float)((chunkX << 4) + x) / 10.0F, (float)((chunkZ << 4) + z) / 10.0F) * 0.15F;
                        if (riverNoise > 0.8F) {
                            biomeBase[(z << 4) + x] = be.river.getBiomeBase();
                        }
                    }
                }
                depth = -1;

                // the overlay is skipped for columns whose biome is the chunk's own biome
                if (biome != be) {
                    be.overlay.generate(data, (chunkX << 4) + x, (chunkZ << 4) + z, x, z, depth, this.bukkitWorld, this.random, this.noise, this.terrainNoise, heights, noise);
                }

                if (this.riversEnabled) {
                    int val = Math.abs((chunkX << 4) % this.regionSize);
                    int marg = this.regionSize - this.regionMargin;
                    if (val >= marg) {
                        continue;
                    }
                    int desty = Math.abs((chunkZ << 4) % this.regionSize);
                    marg = this.regionSize - this.regionMargin;
                    if (desty >= marg) {
                        continue;
                    }
                }
                for(int y = 0; y < this.world.config.bedrockLevel; ++y) {
                    data.setMaterial(z, y, x, Material.BEDROCK);
                }
                if (!this.world.config.flatBedrock) {
                    data.setMaterial(z, this.world.config.bedrockLevel + this.random.nextInt(2), x, Material.BEDROCK);
                    data.setMaterial(z, this.world.config.bedrockLevel + this.random.nextInt(3), x, Material.BEDROCK);
                    data.setMaterial(z, this.world.config.bedrockLevel + this.random.nextInt(4), x, Material.BEDROCK);
                    data.setMaterial(z, this.world.config.bedrockLevel + this.random.nextInt(5), x, Material.BEDROCK);
                }
            }
        }

    }

    public boolean canSave() {
        return true;
    }

    public int getLoadedChunks() {
        return 0;
    }

    public String getName() {
        return strings[0];
    }

    public boolean isChunkLoaded(int x, int z) {
        return true;
    }

    public void onChunkLoaded(Chunk chunk, int beChunkX, int beChunkZ) {
    }

    public boolean unloadChunks() {
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static int controlFlag = 0;
    private static final String[] strings;

    static {
        String[] inputStrings = new String[5];
        String[] encodedStrings = new String[]{"", "", "", "", ""};

        for(int strIndex = 0; strIndex < encodedStrings.length; ++strIndex) {
            char[] encryptedData = encodedStrings[strIndex].toCharArray();
            int charIndex = 0;
            while (charIndex < encryptedData.length) {
                int mask;
                switch(charIndex % 5) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 116;
                        break;
                    default:
                        mask = 75;
                }
                encryptedData[charIndex] = (char)(encryptedData[charIndex] ^ mask);
                ++charIndex;
            }

            inputStrings[strIndex] = new String(encryptedData).intern();
        }
        strings = inputStrings;
    }

}
