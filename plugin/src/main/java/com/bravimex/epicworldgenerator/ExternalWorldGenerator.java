/*
 * Picks biomes from the world's colour map where one covers the column and falls back to the
 * default distribution elsewhere. The choice is the biome whose listed colour is nearest in RGB.
 */
package com.bravimex.epicworldgenerator;

import java.awt.Color;

/**
 * Biome distribution read from the world's colour map: each pixel picks the biome with the
 * nearest listed colour. Outside the image the default distribution applies.
 */
public class ExternalWorldGenerator extends ConfigurableWorldProvider {
    public ExternalWorldGenerator(EpicWorld world) {
        super(world);
    }

    @Override
    public Biome2 getBiome(int x, int z) {
        // The bounds check divides by the map scale, so a column counts as inside only if its
        // scaled coordinate is inside the image.
        if (!world.hasColorMap() || !world.isInsideImage((int) (x / world.getConfig().getMapScale()), (int) (z / world.getConfig().getMapScale()))) {
            return super.getBiome(x, z);
        }
        Color pixel = new Color(world.getImageColor(x, z));
        Biome2 nearest = null;
        long best = Long.MAX_VALUE;
        for (Biome2 biome : world.getBiomeManager().getBiomes()) {
            for (String hex : biome.getBiomeSettings().getBiomeColors()) {
                Color color = Color.decode(hex);
                // Uses squared RGB distance: pixel (10, 20, 30) against colour (12, 20, 27) gives
                // 4 + 0 + 9 = 13. The strict comparison keeps the first match on ties.
                long dr = color.getRed() - pixel.getRed(), dg = color.getGreen() - pixel.getGreen(), db = color.getBlue() - pixel.getBlue();
                long distance = dr * dr + dg * dg + db * db;
                if (distance < best) {
                    best = distance;
                    nearest = biome;
                }
            }
        }
        // nearest stays null when no biome lists a colour, so the default distribution is used.
        return nearest != null ? nearest : super.getBiome(x, z);
    }
}
