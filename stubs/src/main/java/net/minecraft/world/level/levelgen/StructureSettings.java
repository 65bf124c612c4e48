// Stand-in for the server internals' (1.17) StructureSettings (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import com.google.common.collect.ImmutableMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.levelgen.feature.StructureGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.StructureSettingsFeature;

public class StructureSettings {
    /** The default spacing per structure; no structure generators exist in this stand-in. */
    public static final ImmutableMap<StructureGenerator<?>, StructureSettingsFeature> b = ImmutableMap.of();
    private final Optional<?> stronghold;
    private final Map<StructureGenerator<?>, StructureSettingsFeature> structures;

    public StructureSettings(Optional<?> stronghold, Map<StructureGenerator<?>, StructureSettingsFeature> structures) {
        this.stronghold = stronghold;
        this.structures = new HashMap<>(structures);
    }

    public Map<StructureGenerator<?>, StructureSettingsFeature> a() { return structures; }
    public StructureSettingsFeature a(StructureGenerator<?> structure) { return structures.get(structure); }
}
