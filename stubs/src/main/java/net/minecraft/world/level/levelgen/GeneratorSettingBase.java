// Stand-in for the server internals' (1.17) GeneratorSettingBase (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Optional;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.material.Material;

public class GeneratorSettingBase {
    private final StructureSettings structureSettings;
    private final NoiseSettings noiseSettings;
    private final IBlockData defaultBlock;
    private final IBlockData defaultFluid;
    private final int seaLevel;
    private final boolean r;
    private final boolean s;

    private GeneratorSettingBase(StructureSettings structureSettings, NoiseSettings noiseSettings, IBlockData defaultBlock, IBlockData defaultFluid, int seaLevel, boolean aquifers, boolean noiseCaves) {
        this.structureSettings = structureSettings;
        this.noiseSettings = noiseSettings;
        this.defaultBlock = defaultBlock;
        this.defaultFluid = defaultFluid;
        this.seaLevel = seaLevel;
        this.r = aquifers;
        this.s = noiseCaves;
    }

    /** The overworld settings. */
    public static GeneratorSettingBase o() {
        // Unlike the real overworld settings, these carry no stronghold placement and an empty
        // structure map, so no structure spacing is defined.
        return new GeneratorSettingBase(new StructureSettings(Optional.empty(), StructureSettings.b), new NoiseSettings(0, 256, 1, 2, true),
                Block.a("stone", Material.STONE).getBlockData(), Block.a("water", Material.WATER).getBlockData(), 63, false, false);
    }

    public StructureSettings a() { return structureSettings; }
    public NoiseSettings b() { return noiseSettings; }
    public IBlockData c() { return defaultBlock; }
    public IBlockData d() { return defaultFluid; }
    public int g() { return seaLevel; }
}
