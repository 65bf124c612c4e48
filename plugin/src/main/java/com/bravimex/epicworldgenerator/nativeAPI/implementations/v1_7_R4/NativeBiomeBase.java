/*
 * Wraps a native v1_7_R4 BiomeBase as an EpicBiomeBase. The constructor resolves a base biome and
 * any fallback biomes from text through parseBiome, and pickBiome later chooses among them with a
 * Random the caller supplies. The builder-style setters keep no state and getEntities gives an
 * empty list, so only the biome, its id and the name carry data.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import bravimex.FieldNameMapper;

import net.minecraft.server.v1_7_R4.BiomeBase;

public class NativeBiomeBase implements EpicBiomeBase {
    public transient BiomeBase biome;
    private String name;
    private BiomeBase[] fallbackBiomes;
    public int biomeId;
    /**
     * Built once at class load. parseBiome strips index 0 from its input, treats 1 and 3 as
     * substrings that select fixed biomes, and uses 2 as the prefix of its error message.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode("")
    };

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on the position modulo 5, so character 7 takes key 112 and character
            // 10 takes key 28 again.
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Like the other setters and build below, this returns this without storing anything, so
     * chained builder calls compile but have no effect.
     */
    @Override
    public EpicBiomeBase setClimate(float temperature, float humidity) {
        return this;
    }

    @Override
    public EpicBiomeBase setSurfaceName(String surface) {
        return this;
    }

    @Override
    public EpicBiomeBase build() {
        return this;
    }

    @Override
    public EpicBiomeBase setEntities(EpicBiomeBase.EnumEntityType type, List<EpicBiomeEntity> entities) {
        return this;
    }

    @Override
    public EpicBiomeBase addEntity(EpicBiomeBase.EnumEntityType type, EpicBiomeEntity entity) {
        return this;
    }

    @Override
    public List<EpicBiomeEntity> getEntities(EpicBiomeBase.EnumEntityType type) {
        // Returns a fixed-size empty list, and calling add on it throws
        // UnsupportedOperationException.
        return Arrays.asList();
    }

    @Override
    public EpicBiomeBase setWaterColor(float h, float s) {
        return this;
    }

    @Override
    public EpicBiomeBase setTopBlock(String name) {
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

    /**
     * Exceptions are printed, not thrown. If basedOn does not resolve, parseBiome returns null and
     * biome.id throws, which leaves the name set, biomeId at 0 and fallbackBiomes null.
     */
    public NativeBiomeBase(EpicWorld world, String basedOn, String name, String... fallback) {
        try {
            biome = parseBiome(basedOn);
            this.name = name;
            this.biomeId = biome.id;
            fallbackBiomes = new BiomeBase[fallback.length];
            int i = 0;
            for (String f : fallback) {
                try {
                    fallbackBiomes[i++] = parseBiome(f);
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BiomeBase pickBiome(Random r) {
        // Draws from the fallbacks only when there are at least two. With three, nextInt(3) gives
        // index 0 to 2, while a single fallback is ignored and the base biome is returned.
        if(fallbackBiomes != null && fallbackBiomes.length > 1){
            return fallbackBiomes[r.nextInt(fallbackBiomes.length)];
        }
        return biome;
    }

    public static BiomeBase parseBiome(String in) {
        if (in.toLowerCase().contains(STRINGS[3])) {
            return BiomeBase.ICE_PLAINS;
        } else if (in.toLowerCase().contains(STRINGS[1])) {
            return BiomeBase.MEGA_TAIGA;
        }
        // The input is lower-cased before the replace and upper-cased afterwards to form the
        // constant name that is passed to FieldNameMapper.
        String raw = in.toLowerCase().replace(STRINGS[0], "");
        try {
            Field f = BiomeBase.class.getField(FieldNameMapper.mapFieldName(BiomeBase.class, raw.toUpperCase()));
            f.setAccessible(true);
            // The receiver is null because the BiomeBase constants are static. getField finds only
            // public fields, and any lookup failure lands in the catch below.
            return (BiomeBase) f.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(STRINGS[2] + raw, new Exception(STRINGS[2] + raw), ReportType.BUG);
            return null;
        }
    }
}
