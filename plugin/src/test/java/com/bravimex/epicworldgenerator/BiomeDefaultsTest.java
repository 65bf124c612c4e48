/*
 * Checks defaults of new biome settings: the two ores present from construction, and the blocks
 * the HUMID preset installs.
 */
package com.bravimex.epicworldgenerator;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class BiomeDefaultsTest {
    @Test
    void newSettingsCarryTheEmeraldAndLapisOres() {
        BiomeConfig settings = new BiomeConfig();
        assertEquals(2, settings.getOreGenerators().size());
        // Initialising ores for a 256-high world must not add to the two defaults, and lapis stays
        // second.
        settings.initOreGenerators(256);
        assertEquals(2, settings.getOreGenerators().size());
        assertEquals(Material.LAPIS_ORE, settings.getOreGenerators().get(1).getBlock().type);
    }

    @Test
    void humidPresetBuildsOnTheForestLayers() {
        BiomeOverlay overlay = new BiomeOverlay();
        overlay.applyPreset(BiomeSurface.HUMID);
        assertEquals(Material.OAK_LEAVES, overlay.getLeavesBlock().type);
        assertEquals(3, overlay.getSurfaceBlocks().size());
    }
}
