// Stand-in for the server internals' StructureSettings (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class StructureSettings {
    /**
     * A mutable HashMap here, whereas the server's default table is an immutable map that also
     * holds entries for other structures, such as igloos and shipwrecks.
     */
    public static final Map<StructureGenerator<?>, StructureSettingsFeature> b = new HashMap<>();
    static {
        b.put(StructureGenerator.VILLAGE, new StructureSettingsFeature(32, 8, 10387312));
        b.put(StructureGenerator.DESERT_PYRAMID, new StructureSettingsFeature(32, 8, 14357617));
        b.put(StructureGenerator.JUNGLE_PYRAMID, new StructureSettingsFeature(32, 8, 14357619));
        b.put(StructureGenerator.SWAMP_HUT, new StructureSettingsFeature(32, 8, 14357620));
        b.put(StructureGenerator.PILLAGER_OUTPOST, new StructureSettingsFeature(32, 8, 165745296));
        b.put(StructureGenerator.MONUMENT, new StructureSettingsFeature(32, 5, 10387313));
        b.put(StructureGenerator.MINESHAFT, new StructureSettingsFeature(1, 0, 0));
        b.put(StructureGenerator.FORTRESS, new StructureSettingsFeature(27, 4, 30084232));
    }
    private final StructureSettingsStronghold stronghold;
    private final Map<StructureGenerator<?>, StructureSettingsFeature> features;
    public StructureSettings(Optional<StructureSettingsStronghold> stronghold, Map<StructureGenerator<?>, StructureSettingsFeature> features) {
        this.stronghold = stronghold.orElse(null);
        this.features = new HashMap<>(features);
    }
    /** The per-structure placement map, changeable in place. */
    public Map<StructureGenerator<?>, StructureSettingsFeature> a() { return features; }
    public StructureSettingsFeature a(StructureGenerator<?> generator) { return features.get(generator); }
    public StructureSettingsStronghold b() { return stronghold; }
}
