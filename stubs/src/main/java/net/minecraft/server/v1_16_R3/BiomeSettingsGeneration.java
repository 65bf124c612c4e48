// Stand-in for the server internals' (v1_16_R3) BiomeSettingsGeneration (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class BiomeSettingsGeneration {
    private final List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> features = new ArrayList<>();

    /** Configured features per decoration stage, by stage ordinal. */
    public List<List<Supplier<WorldGenFeatureConfigured<?, ?>>>> c() { return features; }
}
