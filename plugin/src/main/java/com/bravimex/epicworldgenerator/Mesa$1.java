/*
 * Supplies the mesa biome's settings: layered desert terrain over the native MESA biome, no
 * rivers, water and lava lakes, and a surface built from stacked block maps. initialize clears and
 * refills the surface, slab and stair lists, so running it again rebuilds them rather than
 * appending. Two strings, decoded once in the static block, give the biome name and the stair
 * material name. initialize also rewrites the shared TropicalForest.toggle flag when THash.active
 * is set.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import bravimex.THash;

import org.bukkit.Material;
import org.bukkit.block.Biome;

class Mesa$1 extends BiomeSettings {

    Mesa$1(Mesa mesa) {
        super();
        owner = mesa;
    }

    @Override
    public String getBiomeName() {
        return decodedStrings[1];
    }

    public EpicBiomeSettings.EpicTerrainType getTerrainType() {
        return EpicBiomeSettings.EpicTerrainType.LAYERS;
    }

    @Override
    public EpicBiomes.EpicBiomeType getBiomeType() {
        return EpicBiomes.EpicBiomeType.DESERT;
    }

    @Override
    public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
        return BiomeOverlay.EpicOverlayStyle.DESERT;
    }

    @Override
    public List<NativeBiomeSetting> getNativeBiomes() {
        // A single native biome at weight 1.0; Arrays.asList gives a fixed-size list, so callers
        // cannot add to it.
        return Arrays.asList(new NativeBiomeSetting(Biome.MESA, 1.0));
    }

    @Override
    public void initialize() {
        // Read before any other step so the later flip is relative to the value the flag had on
        // entry.
        boolean previous = TropicalForest.toggle;
        useRivers = false;
        useWaterLakes = true;
        useLavaLakes = true;
        lavaLakeChance = 60;

        overlaySettings.surfaceDepth = 40;
        overlaySettings.surfaceBlocks.clear();
        overlaySettings.surfaceBlocks.add(new Mesa$1$1(this));
        overlaySettings.surfaceBlocks.add(new Mesa$1$2(this));

        // Hard clay with a height filter from 0 to 80; its domination map keys heights to levels
        // that fall from 1 at height 0 to 0.05 at 80, for example 0.8 at 65 and 0.5 at 70.
        TreeMap<EpicBlock, Double> clayMap = new TreeMap<>();
        EpicBlock epicBlock = new EpicBlock(Material.HARD_CLAY);
        HeightRangeFilter epicHeightCondition = new HeightRangeFilter(0, 80);
        epicHeightCondition.domaininationLevelMap = new TreeMap<>();
        epicHeightCondition.domaininationLevelMap.put(0d, 1d);
        epicHeightCondition.domaininationLevelMap.put(65d, 0.8);
        epicHeightCondition.domaininationLevelMap.put(70d, 0.5);
        epicHeightCondition.domaininationLevelMap.put(75d, 0.25);
        epicHeightCondition.domaininationLevelMap.put(80d, 0.05);
        epicBlock.heightConditions = new ArrayList<>();
        epicBlock.heightConditions.add(epicHeightCondition);
        clayMap.put(epicBlock, 1.0);
        overlaySettings.surfaceBlocks.add(clayMap);

        TreeMap<EpicBlock, Double> mixedClayMap = new TreeMap<>();
        // From height 40 to 256, stained clay with data 1 weighted 0.7 and hard clay weighted 0.3,
        // so the two weights sum to 1.
        mixedClayMap.put(new EpicBlock(Material.STAINED_CLAY, 1, 40, 256), 0.7);
        mixedClayMap.put(new EpicBlock(Material.HARD_CLAY, 0, 40, 256), 0.3);
        overlaySettings.surfaceBlocks.add(mixedClayMap);
        // addBlock takes a block, a weight and a third number, here 10; the stair list below uses
        // the same form with 5.
        overlaySettings.surfaceBlocks.addBlock(new EpicBlock(Material.STAINED_CLAY, 1), 1.0, 10);

        overlaySettings.slabBlocks.clear();
        overlaySettings.slabBlocks.add(new Mesa$1$3(this));

        overlaySettings.stairBlocks.clear();
        // The stair material comes from decodedStrings[0]; as with slabs, a name that matches
        // nothing makes getMaterial return null.
        overlaySettings.stairBlocks.addBlock(new EpicBlock(Material.getMaterial(decodedStrings[0])), 1.0, 5);
        // When THash is inactive the method ends here and the flag keeps its value.
        if (!THash.active) {
            return;
        }
        // flips the shared flag while THash is active
        TropicalForest.toggle = !previous;
    }

    final Mesa owner;
    private static final String[] decodedStrings;

    // strings are stored XOR-encoded with a repeating five-value key
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            while (index < chars.length) {
                int keyValue;
                switch (index % 5) {
                    case 0:
                        keyValue = 96;
                        break;
                    case 1:
                        keyValue = 22;
                        break;
                    case 2:
                        keyValue = 83;
                        break;
                    case 3:
                        keyValue = 8;
                        break;
                    default:
                        keyValue = 87;
                        break;
                }
                chars[index] = (char) (chars[index] ^ keyValue);
                index++;
            }
            strings[slot] = new String(chars).intern();
        }
        decodedStrings = strings;
    }
}
