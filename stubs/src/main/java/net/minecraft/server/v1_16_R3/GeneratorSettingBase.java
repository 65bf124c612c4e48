// Stand-in for the server internals' (v1_16_R3) GeneratorSettingBase (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.Optional;

public class GeneratorSettingBase {
    private final StructureSettings structureSettings;
    private final NoiseSettings noiseSettings;
    private final IBlockData defaultBlock;
    private final IBlockData defaultFluid;
    private final int bedrockRoof;
    private final int bedrockFloor;
    private final int seaLevel;
    private final boolean disableMobs;

    private GeneratorSettingBase(StructureSettings structureSettings, NoiseSettings noiseSettings, IBlockData defaultBlock, IBlockData defaultFluid, int bedrockRoof, int bedrockFloor, int seaLevel, boolean disableMobs) {
        this.structureSettings = structureSettings;
        this.noiseSettings = noiseSettings;
        this.defaultBlock = defaultBlock;
        this.defaultFluid = defaultFluid;
        this.bedrockRoof = bedrockRoof;
        this.bedrockFloor = bedrockFloor;
        this.seaLevel = seaLevel;
        this.disableMobs = disableMobs;
    }

    /** The overworld settings. */
    public static GeneratorSettingBase i() {
        // Unlike the server's overworld settings, these structure settings carry no stronghold
        // placement.
        return new GeneratorSettingBase(new StructureSettings(Optional.empty(), StructureSettings.b),
                new NoiseSettings(256, new NoiseSamplingSettings(0.9999999814507745, 0.9999999814507745, 80.0, 160.0), new NoiseSlideSettings(-10, 3, 0), new NoiseSlideSettings(-30, 0, 0), 1, 2, 1.0, -0.46875, true, true, false, false),
                Blocks.STONE.getBlockData(), Blocks.WATER.getBlockData(), -10, 0, 63, false);
    }

    public StructureSettings a() { return structureSettings; }
    public NoiseSettings b() { return noiseSettings; }
    public IBlockData c() { return defaultBlock; }
    public IBlockData d() { return defaultFluid; }
    public int g() { return seaLevel; }
}
