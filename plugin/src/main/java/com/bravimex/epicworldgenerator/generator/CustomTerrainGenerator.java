/*
 * Computes terrain height from a list of configured noise layers, each scaled by its own
 * multipliers and then damped by range-based modifiers. Layers are summed in order, and `layers`
 * keeps each layer's final value so later modifiers can refer back to it. Modifiers on one layer
 * compound, and the layer's share of the running sum is swapped for its damped value before the
 * next layer. The biome's base height is added at the end.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.EpicCustomTerrain;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseModifier;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.ScaleSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Generator for custom terrain functions
 */
public class CustomTerrainGenerator extends TerrainGenerator {
    
    /**
     * Layer and modifier definitions taken from the biome's settings when the generator is built
     * and read on every `computeHeight` call.
     */
    private EpicCustomTerrain customTerrain;
    /**
     * Text parts for the warning about a missing reference layer: index 1 goes before the layer
     * number and index 0 between it and the settings name.
     */
    private static final String[] MESSAGES = { decode(""), decode("") };
    
    public CustomTerrainGenerator(final EpicBiome biome, final EpicBaseTerrainSettings terrainSettings) {
        super(biome, terrainSettings);
        customTerrain = biome.getSettings().customTerrain;
        // Marks the terrain settings handed to this generator as using the custom provider type.
        this.terrainSettings.provider = EpicBaseTerrainSettings.TerrainProviderType.CUSTOM_EWG;
    }
    
    // Reverses the XOR encoding of the stored message parts
    private static String decode(final String encoded) {
        // Each character is XORed with a key that repeats every five positions, so applying it
        // twice gives back the input.
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning returns the pooled instance of the decoded text.
        return new String(chars).intern();
    }
    
    @Override
    public float computeHeight(final int x, final int z, final float originalRiver, final float river, final float calculatedBase, final VoronoiNoise voronoiNoise, final PerlinNoise noise, final EpicChunkSnapshot chunkSnapshot) {
        float result = 0f;
        
        final List<Float> layers = new ArrayList<>();
        
        for (final ScaleSettings layer : customTerrain.noiseLayers) {
            // A modifier of zero turns the factor off, making it 1 instead of zeroing the layer;
            // the river factor works the same way.
            float baseMultiplication = calculatedBase * layer.multiplier.biomeModifier;
            if (layer.multiplier.biomeModifier == 0) {
                baseMultiplication = 1f;
            }
            float riverMultiplication = river * layer.multiplier.riverModifier;
            if (layer.multiplier.riverModifier == 0f) {
                riverMultiplication = 1f;
            }
            // Sampling uses the cell shifted by one, with `yDensity` setting the scale along z.
            float noiseMul = noise.noise((x + 1f) / layer.xDensity, (z + 1f) / layer.yDensity);
            float noiseVal = noiseMul * layer.multiplier.baseMultiplier * baseMultiplication * riverMultiplication;
            layers.add(noiseVal);
            result = result + noiseVal;
            for (final EpicBaseModifier modifier : layer.multiplier.baseModifiers) {
                // By default a modifier is tested against the running sum, which already includes
                // this layer's undamped value.
                float modifierVal = result;
                if (modifier.referenceLayer != -1) {
                    // `layers` already holds this layer, so an index up to the current layer
                    // works; earlier layers hold damped values and the current one its raw value.
                    // An index beyond that sends the warning and falls back to the running sum.
                    if (modifier.referenceLayer >= layers.size()) {
                        EpicWorldGenerator.sendMessage(MESSAGES[1] + modifier.referenceLayer + MESSAGES[0] + terrainSettings.name);
                    } else {
                        modifierVal = layers.get(modifier.referenceLayer);
                    }
                }
                // Rising range: above `start` the layer fades linearly toward `finalCoefficient`
                // at `stop`. Example: start 10, stop 20, coefficient 0.5 and reference 15 give a
                // factor of 1 - 0.5 * 0.5 = 0.75.
                if (modifier.start < modifier.stop) {
                    if (modifier.start < modifierVal) {
                        noiseVal  = noiseVal * 
                                (1f - (1f - modifier.finalCoefficient) * 
                                (Math.min((modifierVal - modifier.start) / (modifier.stop - modifier.start), 1f)));
                    }
                } else if (modifierVal < modifier.start) {
                    noiseVal = noiseVal * 
                            (1f - (1f - modifier.finalCoefficient) * 
                            (Math.min((modifier.start - modifierVal) / (modifier.start - modifier.stop), 1f)));
                }
            }
            // `set` returns the undamped value it replaces, so subtracting it and adding the
            // damped value corrects the running sum in place.
            result = result -layers.set(layers.size()-1, noiseVal)+noiseVal;
        }
        return result + biomeSettings.baseHeight;
    }
}
