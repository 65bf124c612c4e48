/*
 * Picks an EpicBiome for each block column and hands the results to the server as biome ids and
 * BiomeBase arrays. The constructor turns the configured per-type percentages into cumulative
 * ranges. getBiomeWithNoise uses one simplex noise value to choose a type's biome list from those
 * ranges, then a warped Voronoi value to make a rarity-weighted pick inside it. Picks are memoised
 * in a coordinate-keyed map. getBiomeIds, getBiomes, the array form of a and findLocation all
 * route through getBiomeWithNoise. Temperature, elevation, humidity and river weighting are
 * derived from the same seeded noise fields.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2.generator;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.OpenSimplexNoise;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.settings.EpicBiomeTypeSettings;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import gnu.trove.map.hash.TLongObjectHashMap;

import net.minecraft.server.v1_9_R2.BiomeBase;
import net.minecraft.server.v1_9_R2.BiomeCache;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.ChunkCoordIntPair;
import net.minecraft.server.v1_9_R2.World;
import net.minecraft.server.v1_9_R2.WorldChunkManager;

import org.bukkit.Location;

/**
 * World chunk manager for 1.9 R2 worlds. It picks an EpicBiome for every
 * coordinate from layered noise and caches the picked biomes.
 */
public class NMSWorldContext extends WorldChunkManager implements BiomeSource {

	private EpicWorld epicWorld;
	private BiomeCache biomeCache;
	private PerlinNoise perlinNoise;
	private OpenSimplexNoise simplexNoise;
	private VoronoiNoise elevationNoise;
	private VoronoiNoise variationNoise;
	/**
	 * Entries come from a TreeMap, so iteration runs in ascending order of cumulative percentage;
	 * selectBiomeList depends on that order.
	 */
	private Set<Map.Entry<Double, List<EpicBiome>>> biomeRanges;
	private Random random = new Random();

	/**
	 * Only the BiomeCache is created here; epicWorld and the noise fields stay null, so the
	 * noise-based methods need the public constructor to have run.
	 */
	protected NMSWorldContext() {
		biomeCache = new BiomeCache(this);
	}

	public NMSWorldContext(EpicWorld epicWorld, World world) {
		this();
		this.epicWorld = epicWorld;

		// Every noise source is seeded from the world seed, so the same seed yields the same biome
		// layout.
		long seed = world.getSeed();

		simplexNoise = new OpenSimplexNoise(seed);
		// OpenSimplexNoise is assignable to the PerlinNoise field, so the config flag swaps the
		// implementation without changing any call site.
		if (epicWorld.config.useOpenSimplexNoise) {
			perlinNoise = new OpenSimplexNoise(seed);
		} else {
			perlinNoise = new PerlinNoise(seed);
		}

		elevationNoise = new VoronoiNoise(epicWorld, seed, (short) 0);
		elevationNoise.setEnabled(true);
		variationNoise = new VoronoiNoise(epicWorld, seed, (short) 0);

		// Calculate enabled bioms ranges
		TreeMap<Double, List<EpicBiome>> rangesMap = new TreeMap<Double, List<EpicBiome>>();
		double counter = 0;

		// This is the share of one non-river biome. With 10 biomes of which 2 are rivers, it is
		// 1/8 = 0.125, and a type holding 3 biomes then defaults to 0.375.
		double averageValue = 1.0 / (epicWorld.biomeManager.getBiomes().size()
				- epicWorld.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.RIVER).size()); // river biomes are not counted

		for (EpicBiomes.EpicBiomeType biomeType : EpicBiomes.EpicBiomeType.values()) {
			EpicBiomeTypeSettings biomeTypeSettings = epicWorld.config.biomeTypes.get(biomeType);
			if (biomeTypeSettings == null) {
				continue;
			}

			double percentage = biomeTypeSettings.percentage;
			List<EpicBiome> biomesList = epicWorld.biomeManager.getBiomesByType(biomeType);

			// A percentage of -1 means "derive it". The derived value is written back into the
			// config and saved, so later loads read the computed number.
			if (percentage == -1) {
				percentage = averageValue * biomesList.size();
				epicWorld.config.biomeTypes.get(biomeType).percentage = percentage;
				epicWorld.saveConfig();
			}

			// A type with zero percentage gets no range and can never be selected.
			if (percentage == 0) {
				continue;
			}
			// Keys are running totals. Types with 0.3 and 0.5 produce keys 0.3 and 0.8, so a type
			// value of 0.5 falls into the second range.
			counter += percentage;
			rangesMap.put(counter, biomesList);
		}
		biomeRanges = rangesMap.entrySet();
	}

	@Override
	public Location findLocation(org.bukkit.World world, String biomeName, int x, int z, int z2) {
		double incRadio = 0;
		double r = 6.4;
		while (incRadio * Math.cos(incRadio) * (Math.PI * 2) < x) {
			r = incRadio * Math.cos(incRadio) * (Math.PI * 2);
			int locX = (int) (6.4 * r * Math.sin(r));
			int locZ = (int) (6.4 * r * Math.cos(r));
			EpicBiome biome = getBiomeWithNoise(locX + z, locZ + z2, 0);
			if (biome.getName().replace(" ", "").equalsIgnoreCase(biomeName)) {
				return new Location(world, locX + z, 150, locZ + z2);
			}
			incRadio += 0.1;
		}
		return null;
	}

	@Override
	public int[] getBiomeIds(int x, int z, int width, int height) {
		// The array is row-major with z as the row, so index = cz * width + cx. With width 16, cx
		// 3 and cz 2 give index 35.
		int[] ids = new int[width * height];

		for (int cx = 0; cx < width; cx++) {
			for (int cz = 0; cz < height; cz++) {
				ids[(cz * width) + cx] = epicWorld.biomeManager
						.getBiomeId(getBiomeWithNoise(x + cx, z + cz, 1));
			}
		}
		return ids;
	}

	@Override
	public float getTemperature(int x, int z) {
		float edge = 0;
		float noise = perlinNoise.noise(x / 1200f, z / 1200f) + edge;
		float noiseDiff = 0;
		float tempDiff = 0;
		if (noise == 0) {
			tempDiff = 1;
		}
		// the nearest sign change along x, then along z, pulls the value towards the edge
		if (isWithinRange(noise, noiseDiff = perlinNoise.noise((x - 100f) / 1200f, z / 1200f) + edge, edge)) {
			float ratio = noise * (1 / Math.abs(noise - noiseDiff));
			if (1 - Math.abs(ratio) > tempDiff) {
				tempDiff = 1 - Math.abs(ratio);
			}
		} else if (isWithinRange(noise, noiseDiff = perlinNoise.noise((x + 100f) / 1200f, z / 1200f) + edge, edge)) {
			float ratio = noise * (1 / Math.abs(noise - noiseDiff));
			if (1 - Math.abs(ratio) > tempDiff) {
				tempDiff = 1 - Math.abs(ratio);
			}
		}
		if (isWithinRange(noise, noiseDiff = perlinNoise.noise(x / 1200f, (z + 100f) / 1200f) + edge, edge)) {
			float ratio = noise * (1 / Math.abs(noise - noiseDiff));
			if (1 - Math.abs(ratio) > tempDiff) {
				tempDiff = 1 - Math.abs(ratio);
			}
		} else if (isWithinRange(noise, noiseDiff = perlinNoise.noise(x / 1200f, (z - 100f) / 1200f) + edge, edge)) {
			float ratio = noise * (1 / Math.abs(noise - noiseDiff));
			if (1 - Math.abs(ratio) > tempDiff) {
				tempDiff = 1 - Math.abs(ratio);
			}
		}
		if (noise > 0) {
			tempDiff = 2f - tempDiff;
		}
		return tempDiff;
	}

	@Override
	public boolean isWithinRange(float value, float source, float edgeCharesterh) {
		if (value < edgeCharesterh) {
			if (source > edgeCharesterh) {
				return true;
			}
		} else if (value > edgeCharesterh) {
			if (source < edgeCharesterh) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	public EpicBiomeBase getBiomeBase(int x, int z) {
		return getBiomeWithNoise(x, z, 1).getBiomeBase();
	}

	@Override
	public EpicBiome getBiomeAt(int x, int z) {
		return getBiomeWithNoise(x, z, 1);
	}

	/**
	 * Keyed by the long that ChunkCoordIntPair.a builds from x and z.
	 */
	private TLongObjectHashMap<EpicBiome> biomeMap = new TLongObjectHashMap<EpicBiome>();

	@Override
	public EpicBiome getBiomeWithNoise(int x, int z, float dummy) {
		long p = ChunkCoordIntPair.a(x, z);
		EpicBiome biome = biomeMap.get(p);
		if (biome != null) {
			return biome;
		}
		// The x offset of 4000 and the division by biomeTypeSize set the position and scale of
		// type regions. The result is shifted by 0.5 and clamped into [0, 0.9999999] so it lands
		// inside the cumulative ranges.
		double typeNoise = simplexNoise.noise3D(
				(x + 4000f) / (epicWorld.config.biomeTypeSize * 1.0),
				z / (epicWorld.config.biomeTypeSize * 1.0), 1);
		typeNoise += 0.5;
		if (typeNoise < 0) {
			typeNoise = 0;
		} else if (typeNoise > 0.9999999f) {
			typeNoise = 0.9999999f;
		}

		// Coordinates are warped by two Perlin octaves before sampling, which roughens biome
		// borders. 0.5 + 0.5v maps -1..1 onto 0..1. The value is clamped below 1 so the weighted
		// target stays under the total rarity.
		float variationNoise = this.variationNoise.sample(
				(x + perlinNoise.noise((x) / 50f) * 20
						+ perlinNoise.noise(z / 7f) * 3 - 3003) / (epicWorld.config.biomeSize * 1.0),
				(z + perlinNoise.noise((z) / 50f) * 20 + perlinNoise.noise((x) / 7f) * 3) / (1.0 * epicWorld.config.biomeSize), 1);
		variationNoise = 0.5f + (variationNoise * 0.5f);
		if (variationNoise < 0) {
			variationNoise = 0;
		} else if (variationNoise > 0.9999999f) {
			variationNoise = 0.9999999f;
		}

		List<EpicBiome> biomeList = selectBiomeList(typeNoise);

		// This is a rarity-weighted pick. With rarities 1 and 3 the total is 4, and a variation of
		// 0.6 gives a target of 2.4. The running sum 1 is not above 2.4, but 4 is, so the second
		// biome is chosen.
		double totalRarity = 0;
		for (EpicBiome b : biomeList) {
			totalRarity += b.getSettings().rarity;
		}
		double random = totalRarity * variationNoise;

		totalRarity = 0;
		for (EpicBiome epicBiome : biomeList) {
			totalRarity += epicBiome.getSettings().rarity;
			if (totalRarity > random) {
				biome = epicBiome;
				break;
			}
		}
		// If the loop picks nothing, for example with an empty list or zero total rarity, a bug
		// report is raised and null is still cached and returned.
		if (biome == null) {
			new CrashReporter(message, new Exception(), ReportType.BUG);
		}
		// The whole cache is dropped once it passes 4096 entries, which bounds memory at the cost
		// of recomputing.
		if (biomeMap.size() > 4096) {
			biomeMap.clear();
		}
		biomeMap.put(p, biome);
		return biome;
	}
	private static final String message = "";

	@Override
	public boolean trySetBiome(int x, int z, EpicBiome biome) {
		// Returns true exactly when the elevation at the column is negative.
		float dat = getElevation(x, z);
		if (dat < 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the first list whose cumulative key exceeds value, otherwise the last list. With
	 * keys 0.3 and 0.8, a value of 0.5 gives the second list and 0.9 also gives it. With no ranges
	 * the result is null.
	 */
	public List<EpicBiome> selectBiomeList(double value) {
		List<EpicBiome> last = null;
		for (Map.Entry<Double, List<EpicBiome>> entry : biomeRanges) {
			last = entry.getValue();
			if (entry.getKey() > value) {
				return last;
			}
		}
		return last;
	}

	@Override
	public float getHumidity(int x, int z) {
		float elevation = getElevation(x, z);

		if (elevation + 1 < 0.5f) {
		}
		// The temperature is passed as the third argument to getBiomeWithNoise, and the same
		// temperature goes into the chosen biome's terrain height, which is what this method
		// returns.
		float temperature = getTemperature(x, z);
		return getBiomeWithNoise(x, z, temperature).terrain.getHeight(x, z, temperature, 1, 1,
				elevationNoise, perlinNoise, null);
	}

	@Override
	public float getBiomeWeight(EpicBiome epicBiome, int x, int z, float height,
			float weight) {
		// This applies only to negative heights in river-enabled biomes whose weight is above sea
		// level minus 5. Squaring with the sign kept negative deepens the curve: -0.5 becomes
		// -0.25.
		if (height < 0 && weight > epicWorld.config.seaLevel - 5 && epicBiome.getSettings().useRivers) {
			height *= -height;
			this.elevationNoise
					.computeBorder(
							(x + perlinNoise.noise(z / 105f) * 410) / 1000.0,
							(z + perlinNoise.noise(x / 100f) * 410) / 1000.0,
							0.03, 1);

			// Below -0.5 the column sits under sea level + 1, by 4 * (height + 0.5) / 0.5. With
			// sea level 63 and height -0.8, that gives 64 - 2.4 = 61.6.
			if((1 +height) < 0.5) {
				return epicWorld.config.seaLevel+1 - ((height+0.5f)/0.5f)*-4;
			}
			// This blends the floor toward sea level + 1 by (height + 0.5) / 0.5. With height
			// -0.25, weight 70 and sea level 63, the result is 64 + 6 * 0.5 = 67.
			weight = (epicWorld.config.seaLevel + 1) + 		//Sea level
					(weight - (epicWorld.config.seaLevel + 1)) 	//Floor
					* ((height+0.5f)/0.5f);
		}
		return weight;
	}
	
	@Override
	public float getElevation(int x, int z) {
		// Uses the same warped, biomeSize-scaled coordinates as the variation sample in
		// getBiomeWithNoise, but through the elevation field's computeBorder with 0.15.
		return elevationNoise.computeBorder((x + perlinNoise.noise(x / 50f) * 20 + perlinNoise.noise(z / 7f) * 3 - 3003) / (epicWorld.config.biomeSize * 1.0),
				(z + perlinNoise.noise(z / 50f) * 20 + perlinNoise.noise(x / 7f) * 3) / (1.0 * epicWorld.config.biomeSize), 0.15, 1);
	}

	@Override
	public float[] getWetness(float[] afloat, int x, int z, int width, int height) {
		// The caller's array is reused when it is large enough; otherwise a new one is allocated.
		// Every slot receives the same constant, capped at 1.
		if (afloat == null || afloat.length < width * height) {
			afloat = new float[width * height];
		}

		getBiomeIds(x, z, width, height);
		for (int i = 0; i < width * height; i++) {
			float humidity = 3.8146973E-7f;

			afloat[i] = humidity > 1 ? 1 : humidity;
		}
		return afloat;
	}

	public BiomeBase[] getBiomes(BiomeBase[] abiomebase, int x, int z, int width, int height) {
		if (abiomebase == null || abiomebase.length < width * height) {
			abiomebase = new BiomeBase[width * height];
		}

		int[] ids = getBiomeIds(x, z, width, height);
		for (int i = 0; i < width * height; i++) {
			// Ids from getBiomeIds are resolved to server BiomeBase objects in the same row-major
			// order.
			abiomebase[i] = BiomeBase.getBiome(ids[i]);
		}
		return abiomebase;
	}

	public BiomeBase[] getBiomeBlock(BiomeBase[] biomeBase, int x, int z, int width, int height) {
		return a(biomeBase, x, z, width, height, true);
	}

	public BiomeBase[] a(BiomeBase[] biomeBase, int x, int z, int width, int height, boolean useCache) {
		if (biomeBase == null || biomeBase.length < width * height) {
			biomeBase = new BiomeBase[width * height];
		}
		// The cache is used only for a full 16x16 block aligned to chunk bounds. x = 32 qualifies,
		// while x = 40 has nonzero low bits and is computed directly.
		if (useCache && width == 16 && height == 16 && (x & 15) == 0 && (z & 15) == 0) {
			System.arraycopy(biomeCache.b(x, z), 0, biomeBase, 0, width * height);
			return biomeBase;
		}
		int[] ids = getBiomeIds(x, z, width, height);
		for (int i = 0; i < width * height; i++) {
			biomeBase[i] = BiomeBase.getBiome(ids[i]);
		}
		return biomeBase;
	}

	/**
	 * Returns false early if the point 22 blocks along both axes lies below sea level + 5.
	 * Otherwise it samples 16 points at ±16 and ±32 offsets, skipping the centre row and column.
	 * It returns true when the spread between the lowest and highest values is under 22.
	 */
	public boolean a(int x, int z, int minHumidityPercentage, List<BiomeBase> allowedBakimen) {
		int blocksBetweenChecks = 16;

		float humidityStart = getHumidity(x, z);
		float humidityEnd = getHumidity(x + 22, z + 22);

		if (humidityEnd < epicWorld.config.seaLevel + 5) {
			return false;
		}
		float minHumidity = humidityStart;
		float maxHumidity = humidityStart;

		// samples the grid around the point, skipping its own row and column
		for (int xp = -2; xp <= 2; xp++) {
			for (int zp = -2; zp <= 2; zp++) {
				if (xp != 0 && zp != 0) {
					float h = getHumidity(x + xp * blocksBetweenChecks, z + zp * blocksBetweenChecks);
					if (h < minHumidity) {
						minHumidity = h;
					} else if (h > maxHumidity) {
						maxHumidity = h;
					}
				}
			}
		}
		return (maxHumidity - minHumidity) < 22;
	}

	public BlockPosition a(int x, int z, int minHumidityPercentage, List<BiomeBase> allowedBakimen, Random rnd) {
		return null;
	}

	@Override
	public void b() {
		biomeCache.a();
	}
}
