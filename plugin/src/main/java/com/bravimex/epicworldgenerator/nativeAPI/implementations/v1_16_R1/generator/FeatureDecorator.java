/*
 * Collects configured world-gen features by decoration stage and runs them for a chunk.
 * addConfiguredFeature turns an OreConfig into an ore, block-replacement or disk feature with a
 * placement decorator and files it under the underground ores stage. When a stage is generated,
 * generateFeatures runs that stage's features in the order they were added, using the chunk
 * generator and structure manager given at construction, and reseeds the shared random before each
 * one. A feature only takes part if it is added before its stage is generated.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.OreConfig;
import com.bravimex.epicworldgenerator.OreType;
import com.bravimex.epicworldgenerator.MessageText;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.v1_16_R1.BlockPosition;
import net.minecraft.server.v1_16_R1.ChunkGenerator;
import net.minecraft.server.v1_16_R1.GeneratorAccessSeed;
import net.minecraft.server.v1_16_R1.IBlockData;
import net.minecraft.server.v1_16_R1.SeededRandom;
import net.minecraft.server.v1_16_R1.StructureManager;
import net.minecraft.server.v1_16_R1.WorldGenDecorator;
import net.minecraft.server.v1_16_R1.WorldGenDecoratorFrequencyConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenDecoratorHeightAverageConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureChanceDecoratorCountConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureCircleConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureConfigured;
import net.minecraft.server.v1_16_R1.WorldGenFeatureDecoratorConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureOreConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenFeatureReplaceBlockConfiguration;
import net.minecraft.server.v1_16_R1.WorldGenStage;
import net.minecraft.server.v1_16_R1.WorldGenerator;

import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;

/**
 * Decorator object for Feature generation.
 */
public final class FeatureDecorator {

	/**
	 * Lists of features per stage, in the order they were added; a stage with no entry is skipped,
	 * and a feature's position in its list goes into its seed.
	 */
	private final HashMap<WorldGenStage.Decoration, ArrayList<WorldGenFeatureConfigured>> features = new HashMap<> ();
	private final StructureManager structureManager;
	private final ChunkGenerator chunkGenerator;

	public FeatureDecorator(ChunkGenerator chunkGenerator, StructureManager structureManager) {
		this.chunkGenerator = chunkGenerator;
		this.structureManager = structureManager;
	}

	/**
	 * Registers a configured feature for the given decoration stage.
	 */
	private void addFeature(WorldGenFeatureConfigured feature, WorldGenStage.Decoration stage) {
		// The list for a stage is created on first use, and duplicates are kept, so a feature
		// added twice runs twice.
		features.computeIfAbsent(stage, worldGenStage -> new ArrayList<> ()).add(feature);
	}



	/**
	 * Runs every feature registered for the given stage, reseeding the random before each one.
	 *
	 * @param stage The decoration stage
	 * @param world The world access to generate in
	 * @param seed The decoration seed
	 * @param random The random to reseed per feature
	 * @param pos The origin position
	 */
	public void generateFeatures(final WorldGenStage.Decoration stage, GeneratorAccessSeed world, long seed, SeededRandom random, BlockPosition pos) {
		ArrayList<WorldGenFeatureConfigured> list = features.get(stage);

		// No feature was ever added for this stage, so there is nothing to place.
		if (list == null) {
			return;
		}

		int index = 0;

		for (WorldGenFeatureConfigured feature : list) {
			// Reseeds from the decoration seed, the feature's list position and the stage ordinal,
			// so each feature gets a repeatable sequence no matter how much randomness earlier
			// features used; reordering or inserting features changes what existing seeds
			// generate.
			random.b(seed, index, stage.ordinal());

			try {
				feature.a(world, structureManager, chunkGenerator, random, pos);
			} catch(Exception exception) {
				// A failing feature is reported through CrashReporter as a user mistake and then
				// skipped, so the rest of the stage still runs.
				new CrashReporter(MessageText.decodeString(""), exception, EpicWorldGenerator.UserMistake.USER_MISTAKE);
			}

			// Advanced even after a failure, so the seed index always matches the feature's list
			// position.
			++index;
		}
	}

	/**
	 * Add a worldgen feature with given settings to the underground ores stage.
	 * @param target the ore settings
	 */
	public void addConfiguredFeature(OreConfig target) {
		WorldGenFeatureConfigured configuredFeature = null;

		// The configured ore block is converted from Bukkit block data to the server block state
		// that every branch below needs.
		IBlockData blockData =
                ((CraftBlockData) target.getBlock().toBlockData(true)).getState();

		if (target.getType() == OreType.NATURAL_STONE) {
			// Natural stone ore: a vein of the configured size that replaces natural stone, placed
			// using the count, bottom offset, top offset and maximum from the config.
			configuredFeature = WorldGenerator.ORE
				.b(new WorldGenFeatureOreConfiguration(WorldGenFeatureOreConfiguration.Target.NATURAL_STONE,
						blockData, target.getSize()))
				.a(WorldGenDecorator.n.a(
					new WorldGenFeatureChanceDecoratorCountConfiguration(target.getCount(), target.getBottomOffset(),
					target.getTopOffset(), target.getMaximum())));

		} else if (target.getType() == OreType.EMERALD) {
			// The target block is the existing block that the emerald-style feature swaps for the
			// ore block.
			IBlockData targetBlock =
                    ((CraftBlockData) target.getTargetBlock().toBlockData(true)).getState();

			// Replaces the target block with the ore block.
			configuredFeature = WorldGenerator.EMERALD_ORE
				.b(new WorldGenFeatureReplaceBlockConfiguration(targetBlock, blockData))
				.a(WorldGenDecorator.C.a(
					WorldGenFeatureDecoratorConfiguration.f));
		} else if (target.getType() == OreType.LAPIS) {
			// Same vein feature as natural stone, but placed around an average height with the
			// configured spread instead of between offsets.
			configuredFeature = WorldGenerator.ORE
				.b(new WorldGenFeatureOreConfiguration(WorldGenFeatureOreConfiguration.Target.NATURAL_STONE,
						blockData, target.getSize()))
				.a(WorldGenDecorator.u.a(
					new WorldGenDecoratorHeightAverageConfiguration(target.getCount(), target.getAverageHeight(), target.getSpread())));

		} else if (target.getType() == OreType.CIRCLE) {
			// Each block in the config's list is converted to a server block state for the disk
			// feature.
			List<IBlockData> convertedBlocks = target.getBlocks().stream()
				.map (m -> ((CraftBlockData) m.toBlockData (true)).getState())
				.collect(Collectors.toList());

			// Disk feature built from the ore block, radius, vertical size and converted block
			// list, placed at a frequency taken from the count.
			configuredFeature = WorldGenerator.DISK
				.b(new WorldGenFeatureCircleConfiguration(blockData, target.getRadius(), target.getYSize(), convertedBlocks))
				.a(WorldGenDecorator.c.a(
					new WorldGenDecoratorFrequencyConfiguration(target.getCount())));
		}
		
		// Every ore type is filed under the underground ores stage.
		addFeature(configuredFeature, WorldGenStage.Decoration.UNDERGROUND_ORES);
	}





		/**
		 * Builds the result by walking the input from its last character backwards, XOR-ing
		 * characters alternately with two fixed masks; the output has the same length as the
		 * input.
		 */
		public static String decodeString(String code) {
			int v = (4 << 4)^(3 << 1);
			char[] cc = new char[code.length()];
			int s = (2^5)<<4^(2<<1);
			int last = (1 << 3)^(3^5);
			for(int i = cc.length-1; i >= 0;) {
				cc[i] = (char)(code.charAt(i--)^last);
				if(i < 0) {
					break;
				}
				cc[i] = (char)(code.charAt(i--)^s);
				if(i < 0) {
					break;
				}
			}
			return new String(cc);
		}
		
}
