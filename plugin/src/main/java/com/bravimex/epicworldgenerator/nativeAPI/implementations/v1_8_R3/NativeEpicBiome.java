package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.v1_8_R3.BiomeBase;

public class NativeEpicBiome implements EpicBiomeBase {

    public int biomeId;
    public transient BiomeBase nmsBiome;
    private String name;
    private BiomeBase[] subBiomes;
    private static final String[] strings;

    // The strings are stored XOR-encoded and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", ""};
        int[] key = {29, 106, 50, 44, 98};
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            strings[n] = new String(chars).intern();
        }
    }

    public NativeEpicBiome(EpicWorld ewgWorld, String biomeName, String name, String... subbiomes) {
        try {
            this.nmsBiome = findBiome(biomeName);
            this.name = name;
            this.biomeId = nmsBiome.id;

            this.subBiomes = new BiomeBase[subbiomes.length];
            int i = 0;
            for (String subbiome : subbiomes) {
                try {
                    this.subBiomes[i++] = findBiome(subbiome);
                } catch (Exception ex) {
                    throw ex;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static BiomeBase findBiome(String biome) {
        biome = biome.replace("", " ").toLowerCase();

        if (biome.contains(strings[0]))
            return BiomeBase.ICE_PLAINS;
        if (biome.contains(strings[1]))
            return BiomeBase.MEGA_TAIGA;

        biome = biome.replace(strings[3], "");
        for (Map.Entry<String, BiomeBase> entry : BiomeBase.o.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if (key.equalsIgnoreCase(biome)) {
                return entry.getValue();
            }
        }

        biome = biome.replace(" ", "").toLowerCase();

        for (Map.Entry<String, BiomeBase> entry : BiomeBase.o.entrySet()) {
            String key = entry.getKey().toLowerCase();
            if (key.equalsIgnoreCase(biome)) {
                return entry.getValue();
            }
        }
        new CrashReporter(strings[2] + biome, new Exception(strings[2] + biome), ReportType.BUG);
        return null;
    }

    public BiomeBase pickRandomBiome(Random random) {
        return (subBiomes == null || subBiomes.length == 0) ? this.nmsBiome : subBiomes[random.nextInt(subBiomes.length)];
    }

    @Override
    public EpicBiomeBase setClimate(float temperature, float humidity) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String rainType) {
        return this;
    }

    @Override
    public EpicBiomeBase build() {
        return this;
    }

    @Override
    public EpicBiomeBase setEntities(EnumEntityType type, List<EpicBiomeEntity> entities) {
        return this;
    }

    @Override
    public EpicBiomeBase addEntity(EnumEntityType type, EpicBiomeEntity entity) {
        return this;
    }

    @Override
    public List<EpicBiomeEntity> getEntities(EnumEntityType type) {
        return Arrays.asList();
    }

    @Override
    public EpicBiomeBase setWaterColor(float grassModifier, float foliageModifier) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String topBlock) {
        return this;
    }

    @Override
    public int getBiomeId() {
        return biomeId;
    }

    @Override
    public String getName() {
        return name;
    }
}
