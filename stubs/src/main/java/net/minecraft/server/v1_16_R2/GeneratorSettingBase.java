// Stand-in for the server internals' GeneratorSettingBase (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class GeneratorSettingBase {
    private final StructureSettings structures;
    private final NoiseSettings noise;
    private final IBlockData defaultBlock, defaultFluid;
    private final int bedrockRoof, bedrockFloor, seaLevel;
    private final boolean disableMobGeneration;

    private GeneratorSettingBase(StructureSettings structures, NoiseSettings noise, IBlockData defaultBlock, IBlockData defaultFluid, Integer bedrockRoof, Integer bedrockFloor, Integer seaLevel, Boolean disableMobGeneration) {
        this.structures = structures; this.noise = noise; this.defaultBlock = defaultBlock; this.defaultFluid = defaultFluid;
        this.bedrockRoof = bedrockRoof; this.bedrockFloor = bedrockFloor; this.seaLevel = seaLevel; this.disableMobGeneration = disableMobGeneration;
    }
    public StructureSettings a() { return structures; }
    public NoiseSettings b() { return noise; }
    public IBlockData c() { return defaultBlock; }
    public IBlockData d() { return defaultFluid; }
    public int g() { return seaLevel; }
    /** The overworld preset. */
    public static GeneratorSettingBase i() { return a.OVERWORLD.b(); }

    public static class a {
        private static final Map<MinecraftKey, a> h = new HashMap<>();
        /**
         * Only the overworld preset exists in this stub; the server also defines amplified,
         * nether, end, caves and floating-islands presets.
         */
        static final a OVERWORLD = new a("overworld", new GeneratorSettingBase(new StructureSettings(Optional.of(new StructureSettingsStronghold(32, 3, 128)), StructureSettings.b),
            new NoiseSettings(256, new NoiseSamplingSettings(0.9999999814507745D, 0.9999999814507745D, 80.0D, 160.0D), new NoiseSlideSettings(-10, 3, 0), new NoiseSlideSettings(-30, 0, 0), 1, 2, 1.0D, -0.46875D, true, true, false, false),
            Blocks.STONE.getBlockData(), Blocks.WATER.getBlockData(), -10, 0, 63, false));
        private final GeneratorSettingBase settings;
        private a(String name, GeneratorSettingBase settings) { this.settings = settings; h.put(new MinecraftKey(name), this); }
        public GeneratorSettingBase b() { return settings; }
    }
}
