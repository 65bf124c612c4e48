// Stand-in for the server internals' (1.17) BiomeSettingsGeneration (host): only what the plug-in calls.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.level.levelgen.WorldGenStage;
import net.minecraft.world.level.levelgen.carver.WorldGenCarverWrapper;
import net.minecraft.world.level.levelgen.feature.StructureFeature;
import net.minecraft.world.level.levelgen.feature.WorldGenFeatureConfigured;

public class BiomeSettingsGeneration {
    private final Map<WorldGenStage.Features, List<Supplier<WorldGenCarverWrapper<?>>>> carvers = new EnumMap<>(WorldGenStage.Features.class);
    private final List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> features = new ArrayList<>();
    private final List<Supplier<StructureFeature<?, ?>>> structures = new ArrayList<>();

    /** Carvers of a carving step. */
    public List<Supplier<WorldGenCarverWrapper<?>>> a(WorldGenStage.Features step) { return carvers.computeIfAbsent(step, s -> new ArrayList<>()); }

    /** Configured features per decoration stage, by stage ordinal. */
    public List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> c() { return features; }

    /** Structures that may start in this biome. */
    public List<Supplier<StructureFeature<?, ?>>> a() { return structures; }
}
