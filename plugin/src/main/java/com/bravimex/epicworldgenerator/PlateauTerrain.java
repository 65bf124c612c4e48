/*
 * Computes terrain height for a plateau biome from three edge-factor values. Each value is sampled
 * at a point displaced by two layers of region noise. The first two share one displaced point at
 * 1/200 scale, with thresholds 0.35 and 0.45, and each yields a height tied to y 90 and the
 * world's sea level. The lower of these two heights is taken, and the third value, sampled at
 * 1/360 scale with threshold 0.1, is scaled by 10 and subtracted from it.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

public final class PlateauTerrain extends TerrainFeature {
   private final Biome2 biome;

   public PlateauTerrain(Biome2 biome, BiomeContext ctx) {
      super(biome, ctx);
      this.biome = biome;
   }

   @Override
   public float computeHeight(int worldX, int worldZ, float sharpness, float detail, float seedHash, GenerationContext2 mixer, PerlinNoise region, NativeChunk chunk) {
      float bTop = 90.0F;
      // The x sample is x plus 15 times noise at 1/44 scale plus 4 times noise at 1/12 scale. The
      // z sample uses the same terms with the 1/44 arguments swapped, so the plateau edges bend
      // instead of following straight lines.
      float noiseA = mixer.edgeFactor((double)((float)worldX + region.noise((float)worldX / 44.0F, (float)worldZ / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 200.0D, (double)((float)worldZ + region.noise((float)worldZ / 44.0F, (float)worldX / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 200.0D, 0.35, 1.0F);
      // Rewritten, this is fa = 90 + (90 - sea level) * noiseA. With sea level 64 it becomes 90 +
      // 26 * noiseA, so noiseA 0 gives 90 and noiseA -1 gives 64.
      float fa = bTop - (bTop - (float)this.biome.getWorld().getConfig().getSeaLevel()) * -noiseA;
      float noiseB = mixer.edgeFactor((double)((float)worldX + region.noise((float)worldX / 44.0F, (float)worldZ / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 200.0D, (double)((float)worldZ + region.noise((float)worldZ / 44.0F, (float)worldX / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 200.0D, 0.45, 1.0F);
      // Rewritten, this is fb = 90 + (60 - sea level) * noiseB. At sea level 64 that is 90 - 4 *
      // noiseB.
      float fb = bTop - (bTop - (float)this.biome.getWorld().getConfig().getSeaLevel() - 30.0F) * -noiseB;
      float noiseC = mixer.edgeFactor((double)((float)worldX + region.noise((float)worldX / 44.0F, (float)worldZ / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 360.0D, (double)((float)worldZ + region.noise((float)worldZ / 44.0F, (float)worldX / 44.0F) * 15.0F + region.noise((float)worldX / 12.0F, (float)worldZ / 12.0F) * 4.0F) / 360.0D, 0.1, 1.0F);
      // The two negations cancel, so the final height is min(fa, fb) - 10 * noiseC. With all three
      // values at 0, the height is 90.
      float result = -10.0F * -noiseC;
      return Math.min(fa, fb) - result;
   }
}
