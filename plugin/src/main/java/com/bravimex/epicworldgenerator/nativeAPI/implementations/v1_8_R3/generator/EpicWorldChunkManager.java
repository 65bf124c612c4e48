/*
 * Supplies biomes, temperatures and heights for a v1_8_R3 world by answering the server's
 * WorldChunkManager calls from seeded noise. The constructor turns the configured biome-type
 * percentages into cumulative thresholds. getBiomeWithNoise then uses one simplex value to choose
 * a type list through getBiomesAtRoll, and a jittered Voronoi distance to choose a biome within
 * that list by rarity, caching the result per coordinate. The id, array and BiomeBase methods all
 * go through getBiomeIds, and chunk-aligned 16x16 requests go through the BiomeCache built in the
 * constructor. Height-related methods combine getElevation, getTemperature and each biome's
 * terrain.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.generator;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.OpenSimplexNoise;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes.EpicBiomeType;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import gnu.trove.map.hash.TLongObjectHashMap;

import net.minecraft.server.v1_8_R3.BiomeBase;
import net.minecraft.server.v1_8_R3.BiomeCache;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.minecraft.server.v1_8_R3.ChunkCoordIntPair;
import net.minecraft.server.v1_8_R3.World;
import net.minecraft.server.v1_8_R3.WorldChunkManager;

import org.bukkit.Location;

public class EpicWorldChunkManager extends WorldChunkManager implements BiomeSource {
	private EpicWorld world;
	private BiomeCache biomeCache;
	
	/**
	 * Creates the BiomeCache over this manager; the public constructor calls this first, so the
	 * cache exists before any lookup.
	 */
	protected EpicWorldChunkManager() {
		this.biomeCache = new BiomeCache(this);
	}
	
	private PerlinNoise temperatureNoise;
	private OpenSimplexNoise simplexNoise;
	private VoronoiNoise terrainNoise;
	private VoronoiNoise biomeNoise;
	/**
	 * Cumulative share thresholds in ascending key order, each mapped to the biomes of one type;
	 * getBiomesAtRoll relies on that order.
	 */
	private Set<Entry<Double, List<EpicBiome>>> biomesByPercentage;
	public EpicWorldChunkManager(EpicWorld world, World nms_world) {
		this();
		
		this.world = world;
		long seed = nms_world.getSeed();
		
		// Simplex noise is always used for the biome-type roll; only temperatureNoise follows the
		// config switch.
		this.simplexNoise = new OpenSimplexNoise(seed);
		if (this.world.config.useOpenSimplexNoise) {
			this.temperatureNoise = new OpenSimplexNoise(seed);
		} else {
			this.temperatureNoise = new PerlinNoise(seed);
		}
		
		this.terrainNoise = new VoronoiNoise(this.world,seed,(short) 0);
		this.terrainNoise.setEnabled(true);
		this.biomeNoise = new VoronoiNoise(this.world,seed,(short) 0);
		
		// Equal share per non-river biome, e.g. 10 biomes of which 2 are rivers gives 1/8 = 0.125.
		double biomePercent = 1D/(this.world.biomeManager.getBiomes().size()-this.world.biomeManager.getBiomesByType(EpicBiomeType.RIVER).size());
		Map<Double,List<EpicBiome>> biomes = new TreeMap<Double,List<EpicBiome>>();
		double value = 0D;
		for (EpicBiomeType t : EpicBiomeType.values()) {
			if (this.world.config.biomeTypes.get(t) == null) continue;
			
			double percent = this.world.config.biomeTypes.get(t).percentage;
			List<EpicBiome> lst = this.world.biomeManager.getBiomesByType(t);
			// -1 means no share configured: derive it from the number of biomes of this type
			if (percent == -1) {
				// With the share above, a type holding 3 biomes gets 0.375; the value is written
				// back to the config and the world is rebuilt.
				percent = biomePercent*lst.size();
				this.world.config.biomeTypes.get(t).percentage = percent;
				this.world.rebuild();
			}
			if (percent == 0) continue;
			// Keys are running totals, so shares 0.375 and 0.25 give keys 0.375 and 0.625; types
			// with no config entry or a zero share get no key and can never be rolled.
			biomes.put(value+=percent,lst);
		}
		this.biomesByPercentage = biomes.entrySet();
	}
	
	@Override
	public Location findLocation(org.bukkit.World world, String biomeName, int range, int centerX, int centerZ) {
		double factor = 6.4;
		double i = 0;
		// Walks outward along a spiral whose points lie 6.4 times theta blocks from the center;
		// once theta reaches range the loop ends and null is returned.
		while (Math.cos(i)*i*Math.PI*2 < range) {
			double theta = Math.cos(i)*i*Math.PI*2;
			int x = (int) (factor*theta*Math.sin(theta));
			int z = (int) (factor*theta*Math.cos(theta));
			EpicBiome b = getBiomeWithNoise(x+centerX,z+centerZ,0F);
			// Matches with spaces removed from the biome name and case ignored, so a request for
			// darkforest matches Dark Forest.
			if (b.getName().replace(" ", "").equalsIgnoreCase(biomeName)) {
				return new Location(world,i+x+centerX,150,z+centerZ);
			}
			i += 0.1;
		}
		return null;
	}

	@Override
	public int[] getBiomeIds(int x, int z, int width, int depth) {
		// Row-major by z: with width 16, the point (x+3, z+2) lands at index 2*16+3 = 35.
		int[] arr = new int[width * depth];
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < depth; j++) {
				arr[j * width + i] = this.world.biomeManager.getBiomeId(getBiomeWithNoise(x+i,z+j,1.0F));
			}
		}
		return arr;
	}

	@Override
	public float getTemperature(int x, int z) {
	    // Samples noise at the point and at neighbours 100 blocks away; where a neighbour is on
	    // the other side of zero, center/|center-neighbour| measures how close the point is to
	    // that crossing, and 1 minus its size is kept as strongest.
	    float offset = 0;
	    float center = this.temperatureNoise.noise(x / 1200f, z / 1200f) + offset;
	    float left;
	    float right;
	    float nearest_distance;
	    float strongest = 0;
	    if (center == 0) {
	        strongest = 1;
	    }
	    left = this.temperatureNoise.noise((x - 100f) / 1200f, z / 1200f) + offset;
	    if (this.isWithinRange(center, left, offset)) {
	        // Because the neighbour has the opposite sign, |center-left| is at least |center|, so
	        // the ratio stays within [-1, 1]; e.g. center 0.2 and left -0.3 give 0.4 and a
	        // distance of 0.6.
	        left = center * (1 / Math.abs(center - left));
	        nearest_distance = 1 - Math.abs(left);
	        if (nearest_distance > strongest) {
	            strongest = nearest_distance;
	        }
	    } else {
	        // The opposite x neighbour is only sampled when the first one shows no crossing.
	        right = this.temperatureNoise.noise((x + 100f) / 1200f, z / 1200f) + offset;
	        if (this.isWithinRange(center, right, offset)) {
	            right = center * (1 / Math.abs(center - right));
	            nearest_distance = 1 - Math.abs(right);
	            if (nearest_distance > strongest) {
	                strongest = nearest_distance;
	            }
	        }
	    }
	    // The same check along z, trying the z+100 neighbour before z-100.
	    left = this.temperatureNoise.noise(x / 1200f, (z + 100f) / 1200f) + offset;
	    if (this.isWithinRange(center, left, offset)) {
	        left = center * (1 / Math.abs(center - left));
	        nearest_distance = 1 - Math.abs(left);
	        if (nearest_distance > strongest) {
	            strongest = nearest_distance;
	        }
	    } else {
	        right = this.temperatureNoise.noise(x / 1200f, (z - 100f) / 1200f) + offset;
	        if (this.isWithinRange(center, right, offset)) {
	            right = center * (1 / Math.abs(center - right));
	            nearest_distance = 1 - Math.abs(right);
	            if (nearest_distance > strongest) {
	                strongest = nearest_distance;
	            }
	        }
	    }
	    // Mirrors positive points above 1, so the example's 0.6 becomes 1.4; results lie in [0,
	    // 2], with 0 or 2 far from any crossing and values near 1 next to one.
	    if(center > 0){
	    	strongest = 2 - strongest;
	    }
	    return strongest;
	}

	// true when number lies on the other side of target than center
	@Override
	public boolean isWithinRange(float center, float number, float target) {
	    // A number equal to target counts as neither side, and a center equal to target always
	    // gives false.
	    if (center < target) {
	        if (number > target) {
	            return true;
	        } else {
	            return false;
	        }
	    } else if (center > target) {
	        if (number < target) {
	            return true;
	        } else {
	            return false;
	        }
	    } else {
	        return false;
	    }
	}
	private static final String EXCEPTION_MESSAGE = "";
	public EpicBiomeBase getBiomeBase(int x, int z) {
		return getBiomeWithNoise(x,z,1F).getBiomeBase();
	}
	
	@Override
	public EpicBiome getBiomeAt(int x, int z) {
		return getBiomeWithNoise(x,z,1F);
	}
	private TLongObjectHashMap<EpicBiome> biomeLookup = new TLongObjectHashMap<EpicBiome>();
	@Override
	public EpicBiome getBiomeWithNoise(int x, int z, float noise) {
		// Results are cached under a key derived from x and z alone.
		long i = ChunkCoordIntPair.a(x,z);
	    EpicBiome r = this.biomeLookup.get(i);
	    if (r != null) return r;
	    // Biome-type roll: simplex noise offset 4000 blocks in x and scaled by biomeTypeSize,
	    // shifted by 0.5 and clamped just below 1, so getBiomesAtRoll gets a value in [0, 1).
	    double temperature1 = this.simplexNoise.noise3D((x + 4000f) / (this.world.config.biomeTypeSize * 1D), (z) / (this.world.config.biomeTypeSize * 1D), 1D) * 1D + 0.5D;
	    temperature1 = temperature1 < 0 ? 0 : temperature1 >= 0.9999998807907104D ? 0.9999998807907104D : temperature1;
	    // Within-type roll: Voronoi nearest distance at coordinates jittered by temperature noise
	    // and scaled by biomeSize, mapped by *0.5+0.5 and clamped just below 1; getElevation uses
	    // the same jittered coordinates.
	    float scalar = this.biomeNoise.getNearestDistance((x + this.temperatureNoise.noise(x / 50f) * 20f + this.temperatureNoise.noise(z / 7f) * 3f - 3003) / (1d * world.config.biomeSize),
	      (z + this.temperatureNoise.noise(z / 50f) * 20f + this.temperatureNoise.noise(x / 7f) * 3f) / (1d * world.config.biomeSize), 1D) * 0.5F + 0.5F;
	    scalar = scalar < 0 ? 0 : scalar >= 0.9999999F ? 0.9999999F : scalar;
		List<EpicBiome> c = getBiomesAtRoll(temperature1);
		double max = 0.0;
	    double total = 0.0;
	    for (EpicBiome biome : c) {
	    	max += biome.getSettings().rarity;
	    }
	    // weighted pick by rarity
	    double roll = max*scalar;
	    // Walks the running rarity total until it passes roll; e.g. rarities 1 and 3 give max 4, a
	    // scalar of 0.5 gives roll 2, and the second biome is chosen. If every rarity is zero,
	    // roll and total stay 0 and r stays null.
	    for (EpicBiome biome : c) {
	      total += biome.getSettings().rarity;
	      if (total > roll)
	      {
	    	  r = biome;
	    	  break;
	      }
	    }
	    if (r == null) {
	      // A crash report is created for a null pick, and the null is still cached and returned.
	      new CrashReporter(EXCEPTION_MESSAGE, new Exception(), ReportType.BUG);
	    }
	    // The whole cache is dropped once it holds more than 4096 entries, which bounds memory at
	    // the cost of recomputing.
	    if (this.biomeLookup.size() > 4096) this.biomeLookup.clear();
	    this.biomeLookup.put(i, r);
		return r;
	}
	
	@Override
	public boolean trySetBiome(int paramInt1, int paramInt2, EpicBiome paramBiome) {
		// Reports whether the point's elevation is below zero.
		return getElevation(paramInt1,paramInt2)<0;
	}
	
	public List<EpicBiome> getBiomesAtRoll(double roll) {
		// Returns the list of the first threshold above roll, the last list when roll is past
		// every threshold, and null when no type has a share; e.g. keys 0.375 and 0.625 with roll
		// 0.5 give the second list.
		List<EpicBiome> last = null;
		for(Entry<Double, List<EpicBiome>> entry : biomesByPercentage) {
			last = entry.getValue();
			if (entry.getKey() > roll) {
				return last;
			}
		}
		return last;
	}

	
	@Override
	public float getHumidity(int x, int z) {
	    // Points with elevation below -0.5 get a fixed height 3 below sea level; others get the
	    // height from their biome's terrain, with the temperature passed along.
	    float f1 = getElevation(x, z) + 1;
	    if (f1 < 0.5F) {
	      return this.world.config.seaLevel - 3;
	    }
	    float temperature = getTemperature(x, z);
	    return getBiomeWithNoise(x,z,temperature).terrain.getHeight(x, z,temperature, 1F, 1F, terrainNoise, temperatureNoise,null);
	  }
	
	
	@Override
	public float getBiomeWeight(EpicBiome paramBiome, int paramInt1, int z, float paramFloat2, float paramFloat3) {
		// Only pulls heights toward sea level for a negative paramFloat2 on biomes with rivers and
		// heights above seaLevel-5; anything else passes paramFloat3 through.
		if (paramFloat2 < 0.0F && (paramFloat3 > this.world.config.seaLevel - 5) && (paramBiome.getSettings().useRivers)) {
			float g = paramFloat2 * -paramFloat2;
			terrainNoise.computeBorder((paramInt1 + this.temperatureNoise.noise(z / 105F) * 410F)/1000d,
					(z + this.temperatureNoise.noise(paramInt1 / 100F) * 410F)/1000d,0.03d,1F);
			// g is minus the square, so this branch covers squares above 0.5; e.g. -0.8 gives g =
			// -0.64 and seaLevel+1+4*(-0.28), about 0.12 below sea level.
			if (g + 1 < 0.5F) {
				return world.config.seaLevel+1-(g+0.5F)/0.5F*-4F;
			}
			// Otherwise blends between seaLevel+1 and paramFloat3 by (0.5+g)/0.5: -0.5 gives 0.5,
			// halfway, and values near 0 leave the height almost unchanged.
			return world.config.seaLevel+1+(paramFloat3-(world.config.seaLevel+1))*((0.5F+g)/0.5F);
		}
		return paramFloat3;
	}
	
	@Override
	public float getElevation(int paramInt1, int paramInt2) {
		// Border value of the enabled terrain Voronoi noise at width 0.15, over the same jittered,
		// biomeSize-scaled coordinates the biome pick uses.
		return terrainNoise.computeBorder((paramInt1 + this.temperatureNoise.noise(paramInt1 / 50F) * 20F + this.temperatureNoise.noise(paramInt2 / 7F) * 3F - 3003)/(1d*world.config.biomeSize),	(paramInt2 + this.temperatureNoise.noise(paramInt2 / 50F) * 20F + this.temperatureNoise.noise(paramInt1 / 7F) * 3F)/(1d*world.config.biomeSize), 0.15D, 1F);
	}
	
	
	@Override
	public float[] getWetness(float[] t, int paramInt1, int paramInt2, int paramInt3, int paramInt4)	{
		float[] arr = t;
	    // The caller's array is reused when large enough; otherwise a new one of width*depth is
	    // made.
	    if ((arr == null) || (arr.length < paramInt3 * paramInt4)) {
	      arr = new float[paramInt3 * paramInt4];
	    }
	    this.getBiomeIds(paramInt1, paramInt2, paramInt3, paramInt4);
	    for (int i = 0; i < paramInt3 * paramInt4; i++) {
	      float f = 3.8146973E-7F;
	      if (f > 1.0F) {
	        f = 1.0F;
	      }
	      arr[i] = f;
	    }
	    return arr;
	}
	
	public BiomeBase[] getBiomes(BiomeBase[] arr, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
	    // Reuses a large enough array, then converts each id from getBiomeIds through
	    // BiomeBase.getBiome in the same row order.
	    if ((arr == null) || (arr.length < paramInt3 * paramInt4)) {
	      arr = new BiomeBase[paramInt3 * paramInt4];
	    }
	    int[] ids = this.getBiomeIds(paramInt1, paramInt2, paramInt3, paramInt4);
	    for (int i = 0; i < paramInt3 * paramInt4; i++) {
	      arr[i] = BiomeBase.getBiome(ids[i]);
	    }
	    return arr;
	}


	public BiomeBase[] getBiomeBlock(BiomeBase[] arr, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		return a(arr, paramInt1, paramInt2, paramInt3, paramInt4, true);
	}
	
	public BiomeBase[] a(BiomeBase[] arr, int paramInt1, int paramInt2, int paramInt3, int paramInt4, boolean paramBoolean) {
	    if ((arr == null) || (arr.length < paramInt3 * paramInt4)) {
	      arr = new BiomeBase[paramInt3 * paramInt4];
	    }
	    // whole chunk-aligned 16x16 areas are taken from the biome cache
	    if ((paramBoolean) && (paramInt3 == 16) && (paramInt4 == 16) && ((paramInt1 & 0xF) == 0) && ((paramInt2 & 0xF) == 0)) {
	      System.arraycopy(this.biomeCache.c(paramInt1, paramInt2), 0, arr, 0, paramInt3 * paramInt4); return arr;
	    }
	    // Any other size, an unaligned origin or a false flag is computed directly, without
	    // touching the cache.
	    int[] biomes = this.getBiomeIds(paramInt1, paramInt2, paramInt3, paramInt4);
	    for (int i = 0; i < paramInt3 * paramInt4; i++) {
	      arr[i] = BiomeBase.getBiome(biomes[i]);
	    }
	    return arr;
	}

	public boolean a(int paramCenterX, int paramCenterZ, int paramRadius, List<BiomeBase> paramList) {
	    // Rejects points whose height is under seaLevel+5, then compares it with heights 16 and 32
	    // blocks away.
	    float humidity = getHumidity(paramCenterX, paramCenterZ);
	    if (humidity < world.config.seaLevel+5) {
	      return false;
	    }
	    float max = humidity;
	    float min = humidity;
	    for (int x = -2; x <= 2; x++) {
	      for (int z = -2; z <= 2; z++) {
	        // Both offsets must be non-zero, so only the 16 off-axis grid points are sampled and
	        // the center row and column are skipped.
	        if ((x != 0) && (z != 0)) {
	          float tmp = getHumidity(paramCenterX + x * 16, paramCenterZ + z * 16);
	          if (tmp < min) {
	            min = tmp;
	          }
	          if (tmp > max) {
	            max = tmp;
	          }
	        }
	      }
	    }
	    // Passes when the spread between the highest and lowest sampled height, center included,
	    // is under 22.
	    return max - min < 22;
	}

	public BlockPosition a(int paramInt1, int paramInt2, int paramInt3, List<BiomeBase> paramList,	Random paramRandom) {
	    return null;
	  }

	@Override
	public void b() {
		// Delegates to the cache that chunk-aligned lookups in a(...) read from.
		biomeCache.a();
	}
}
