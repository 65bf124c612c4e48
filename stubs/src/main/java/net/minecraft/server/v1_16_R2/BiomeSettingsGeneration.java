// Stand-in for the server internals' BiomeSettingsGeneration (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class BiomeSettingsGeneration {
    private final List<Supplier<WorldGenCarverWrapper<?>>> carvers = new ArrayList<>();
    private final List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> features = new ArrayList<>();
    /** Carvers run on the chunk, in order. */
    public List<Supplier<WorldGenCarverWrapper<?>>> a() { return carvers; }
    /** Configured features per decoration stage index. */
    public List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> c() { return features; }
}
