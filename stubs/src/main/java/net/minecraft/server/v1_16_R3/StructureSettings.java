// Stand-in for the server internals' (v1_16_R3) StructureSettings (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import com.google.common.collect.ImmutableMap;
import java.util.Map;
import java.util.Optional;

public class StructureSettings {
    /** The default spacing per structure; no structure generators exist in this stand-in. */
    public static final ImmutableMap<StructureGenerator<?>, StructureSettingsFeature> b = ImmutableMap.of();
    private final Optional<?> stronghold;
    private final Map<StructureGenerator<?>, StructureSettingsFeature> structures;

    public StructureSettings(Optional<?> stronghold, Map<StructureGenerator<?>, StructureSettingsFeature> structures) {
        this.stronghold = stronghold;
        this.structures = structures;
    }

}
