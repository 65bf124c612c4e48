/*
 * Computes a mountain column's surface height and, when a chunk snapshot is given, fills water or
 * lava into the carved valleys of that column. computeHeight derives a capped base height and
 * blends detail, relief and shaping noise weighted by factorRel. It subtracts the ridge values d2
 * and d4, then takes one of three height bands that decide both the returned height and the fluid
 * fill. Sea level and the lava option come from the world taken from the biome in the constructor.
 * getHeightScale and getContinentalness sample the seeded octaveNoise with coordinates divided by
 * 1200.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

import org.bukkit.Material;

public class MountainGenerator extends TerrainGenerator {
	/**
	 * horizontalScale divides Perlin coordinates, verticalScale is stored already multiplied by
	 * yNoiseModifier, amplitude and frequency drive the subtracted shaping term, and baseOffset is
	 * added to the final height.
	 */
	private float horizontalScale;
	private float verticalScale;
	private float amplitude;
	private float frequency;
	private float baseOffset;
	/**
	 * When smooth is set, the border widths and multipliers are smaller, and both the
	 * factorVoronoi2 bonus and the sea-level lowering are skipped.
	 */
	public boolean smooth = true;
	public boolean enabled = true;
	public VoronoiNoise octaveNoise;
	private PerlinNoise detailNoise = new PerlinNoise(32923923923932L);
	private EpicWorld world;

	public MountainGenerator(EpicBiome biomeSettings, EpicBaseTerrainSettings noOverlay, float horizontalScale,
			float verticalScale, float amplitude) {
		// Uses a shaping frequency of 260 and the biome's base height as baseOffset.
		this(biomeSettings, noOverlay, horizontalScale, verticalScale, amplitude, 260F,
				biomeSettings.getSettings().baseHeight);
	}

	public MountainGenerator(EpicBiome biomeSettings, EpicBaseTerrainSettings noOverlay, float horizontalScale,
			float verticalScale, float amplitude, float frequency, float baseOffset) {
		super(biomeSettings, noOverlay);
		this.octaveNoise = new VoronoiNoise(world, 32923923923932L, (short) 0);
		this.horizontalScale = horizontalScale;
		this.verticalScale = (float) (verticalScale * biomeSettings.getSettings().yNoiseModifier);
		this.amplitude = amplitude;
		this.frequency = frequency;
		this.baseOffset = baseOffset;
		this.world = biomeSettings.ewgWorld;
		this.octaveNoise.setEnabled(true);
	}

	@Override
	public float computeHeight(int rawX, int rawZ, float openness, float jaggedness, float height,
			VoronoiNoise detailedVoronoi, PerlinNoise detailedPerlin, com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot snapshot) {
		// The arithmetic shift floors toward negative infinity, so rawX -37 gives chunkX -48 and
		// localX 11, which keeps local coordinates in 0..15.
		int chunkX = rawX >> 4 << 4;
		int chunkZ = rawZ >> 4 << 4;
		int localX = rawX - chunkX;
		int localZ = rawZ - chunkZ;
		float noiseHeight = detailedPerlin.noise((float) rawX / horizontalScale, (float) rawZ / horizontalScale)
				* verticalScale * height;
		// Squaring makes height2 non-negative: noiseHeight 70 gives 140, the soft cap turns it
		// into 70 + 70/5.5 ≈ 82.7 stored as capped, and 0.7 times that is then clamped to 20.
		float height2 = noiseHeight * (noiseHeight / 35.0F);
		float capped;
		if (height2 > 70.0F)
			capped = 70F + (height2 - 70F) / 5.5F;
		else
			capped = height2;
		height2 = capped * 0.7F;
		if (height2 > 20.0F)
			height2 = 20.0F;
		// Only the X sample coordinate is warped by flatness, and the warp grows with height2, so
		// it is at most 20·2·0.4 times the noise.
		float flatness = detailedPerlin.noise((float) rawX / 60.0F, (float) rawZ / 60.0F) * height2 * 2.0F;
		flatness *= 0.4F;
		double baseX = (double) (rawX + flatness) / (300.0D);
		double baseZ = (double) rawZ / (300.0D);

		float terrainNoise = detailedVoronoi.computeBorder(baseX, baseZ, (smooth ? 3.0D : 4.0D) / 130.0D, 1.0F);

		// d2 is capped at 12 and reaches full weight once jaggedness is about 0.71 or more.
		float d2 = (float) (Math.min(12.0F, -(terrainNoise * (smooth ? 8 : 10))) * Math.min(1.0D, jaggedness * 1.4D));
		float d3 = -detailedVoronoi.computeBorder((double) (rawX + flatness) / (300.0D), (double) rawZ / (300.0D),
				0.11538461538461539D, 1F);
		// d4 is capped at 4 and reaches full weight at jaggedness 0.5. The larger of d2 and d4
		// sets factorRel below, which is 1 at 0 and falls to 0 at 6, so a maximum of 3 gives 0.5.
		float d4 = Math.min(4.0F, d3 * 15.0F) * Math.min(1.0F, jaggedness * 2.0F);

		// Мягкий фильтр влияния
		float factorRel = Math.max(d2, d4) > 6.0F ? 0.0F : (6.0F - Math.max(d2, d4)) / 6.0F;
		// Шум деталей
		float factorDet = (detailedPerlin.noise((float) rawX / 20.0F, (float) rawZ / 20.0F) * 2.0F
				+ detailedPerlin.noise((float) rawX / 7.0F, (float) rawZ / 7.0F) * 0.8F);
		// Шум рельефа
		float factorRel2 = (detailedVoronoi.getNearestDistance((rawX + flatness) / 30.0F,
				rawZ / 30.0F, 1.0D) * (5.0F + height2));

		float factorVoronoi2 = (detailedPerlin.noise((float) rawX / 18.0F, (float) rawZ / 18.0F) * 3.0F
				+ detailedPerlin.noise((float) rawX / 24.0F, (float) rawZ / 24.0F) * 3.0F
				+ detailedPerlin.noise((float) rawX / 30.0F, (float) rawZ / 18.0F) * 3.0F
				+ detailedPerlin.noise((float) rawX / 4.0F, (float) rawZ / 4.0F) * 3.0F
				+ detailedPerlin.noise((float) rawX / 8.0F, (float) rawZ / 8.0F) * 2.0F);
		float factorNoise = (detailedPerlin.noise((float) rawX / 30.0F, (float) rawZ / 30.0F) * 8.0F
				+ detailedPerlin.noise((float) rawX / 8.0F, (float) rawZ / 8.0F));
		// The multiplier (capped+10)/20 is 1 at capped 10 and stops at 2.5 from capped 40.
		factorNoise *= ((capped + 10F) / 20F > 2.5F ? 2.5F : (capped + 10F) / 20F);

		float finalHeight = capped + factorNoise * factorRel + factorRel2 * factorRel;
		// Because shapingSq grows with the square of the noise, amplitude 50 with noise 1 removes
		// 100 blocks at the sum below.
		float shapingNoise = detailedPerlin.noise((float) rawX / frequency, (float) rawZ / frequency) * amplitude;
		float shapingSq = shapingNoise * (shapingNoise / 25.0F);

		if (shapingSq < -8.0F)
			shapingSq = -8.0F;

		// Итоговая высота
		float heightAboveSea_2 = baseOffset + (factorDet + finalHeight - shapingSq)
				+ (smooth ? 0 : factorVoronoi2 * 0.4F * factorRel);

		// The d4 ridge value is cut only from columns near or above sea level.
		if (heightAboveSea_2 > world.config.seaLevel - 4)
			heightAboveSea_2 -= d4;

		float factor = heightAboveSea_2;
		float factorVoronoi3 = (-detailedVoronoi.computeBorder((double) (rawX + flatness) / (300.0D),
				(double) rawZ / (300.0D), 0.34615384615384615D, 1F)) * Math.min(1.0F, jaggedness);

		// Опускание рельефа у уровня моря
		if (!smooth) {
			double from = world.config.seaLevel + 14 + flatness;
			if (factor < from) {
				// The mask is 0 at `from` and reaches 1 when factor is 15 below it. The double
				// minus adds the border value times 20·mask, and d4 is then subtracted.
				float finalMaskValue = (float) Math.min(1D, (from - factor) / 15D);
				factor = factor - -detailedVoronoi.computeBorder((double) (rawX + flatness) / (300.0D),
						(double) rawZ / (300.0D), 0.34615384615384615D, 1F) * 20.0F * finalMaskValue - d4;
			}
		}

		// High terrain with a strong d4 ridge returns early with its own peak shape, so the two
		// later branches apply only when this one does not.
		if (factor > 100.0F && d4 > 1.0F) {
			float valleyDepth = factorVoronoi3 * factorVoronoi3 * 20.0F;
			float ridge = -detailedVoronoi.computeBorder((double) (rawX + flatness) / (300.0D),
					(double) rawZ / (300.0D), 0.23076923076923078D, 1F);
			// A peak is either mirrored about 100 or taken from 3D noise plus 85 against the
			// valley and ridge cuts, whichever is larger. It is then lowered by up to 4 where
			// factorRel is small.
			float peak = Math.max(104.0F - (heightAboveSea_2 - 100.0F),
					(float) Math.max(detailedPerlin.noise3D(rawX / 300.0D, rawZ / 300.0D, 0.34615384615384615D) + 85.0D,
							Math.min(Math.max(90.0F, factor - valleyDepth),
									factor - ridge * ridge * ridge * 30.0F * Math.min(1.0F, jaggedness)) - d2))
					- 4.0F * (1.0F - factorRel);

			// Заполнение водой или лавой
			if (snapshot != null) {
				float top = (int) (97.0F * jaggedness);
				float lowering;
				// When factorRel is at most 0.5, the inner max is 1 and lowering is 0. At 0.6 it
				// is 2 − 2.4 = −0.4, which raises the start, though the int cast may drop that
				// fraction.
				if (peak > 93.0F && factorRel < 0.7D)
					lowering = 2.0F - Math.max(1.0F, 2.0F * factorRel) * 2.0F;
				else
					lowering = 0.0F;
				// Fluid fills downward from the top to just above the peak bound scaled by
				// jaggedness, and nothing is placed when that bound is already at or above the
				// start.
				for (int y = (int) (top - lowering); y > (int) (peak - d2) * jaggedness; y--) {
					snapshot.setMaterial(localX, y, localZ,
							world.config.useLavaOceans ? Material.LAVA : Material.STATIONARY_WATER);
				}
			}
			// The returned height never drops below 90 in this band.
			return Math.max(90.0F, peak - d2);
		}

		if (factor > 100.0F) {
			// factor is pulled down by the scaled valley term, but not below 100 plus 0.4 times
			// factorVoronoi2.
			factor = (float) Math.max(100.0D + factorVoronoi2 * 0.4D, factor - factorVoronoi3 * 20.0F);

			// Заполнение водой или лавой
			if (snapshot != null) {
				for (int y = (int) (94.0F * jaggedness); y > (factor - d2) * jaggedness; y--) {
					snapshot.setMaterial(localX, y, localZ,
							world.config.useLavaOceans ? Material.LAVA : Material.STATIONARY_WATER);
				}
			}
		} else if (d2 > (smooth ? 3 : 6) && snapshot != null && factor > world.config.seaLevel - 4) {
			// Lower terrain gets fluid only where d2 cuts deeper than 3 (smooth) or 6, starting at
			// most at 100 times jaggedness and stopping above factor − d2 − 1. This branch uses
			// WATER rather than STATIONARY_WATER.
			for (int y = (int) ((int) Math.min(100.0F, factor - (smooth ? 3 : 6)) * jaggedness); y > factor - d2
					- 1.0F; y--) {
				snapshot.setMaterial(localX, y, localZ,
						world.config.useLavaOceans ? Material.LAVA : Material.WATER);
			}
		}

		return factor - d2;
	}

	public float getHeightScale(int x, int z, float continental, float currentHeight) {
		// The scale stays 1 except for columns above sea level where continental is negative.
		if (!(continental < 0.0F && currentHeight > world.config.seaLevel)) {
			return 1.0F;
		}

		// Единица гладкости
		final double SMOOTH = 1200.0D;

		final float PERLIN_SCALE = 12.0F;
		final float DETAIL_SCALE = 8.0F;

		float wedge = octaveNoise.computeBorder(x / SMOOTH, z / SMOOTH, 0.038461538461538464D, 1.0F);
		float damping = 1.0F + wedge;

		float base = world.config.seaLevel - 10;
		base += detailNoise.noise(x / PERLIN_SCALE, z / PERLIN_SCALE) * 2.0F;
		base += detailNoise.noise(x / DETAIL_SCALE, z / DETAIL_SCALE) * 1.5F;

		// If the base works out to 50 and the wedge is −0.5, the result is 0.5 + 25 = 25.5, so
		// stronger negative wedges raise the scale toward the base.
		return damping + base * -wedge;
	}

	public float getContinentalness(int x, int z) {
		double DIV_X = 1200;
		double DIV_Z = 1200;
		// A border width of 0 at a 1200 divisor gives a broad, slowly changing value for continent
		// shapes.
		return octaveNoise.computeBorder(x / DIV_X, z / DIV_Z, 0.0D, 1.0F);
	}
}
