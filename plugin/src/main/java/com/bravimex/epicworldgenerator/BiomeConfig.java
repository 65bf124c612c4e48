/*
 * Holds one biome's generation settings as a serializable bean: structure and feature toggles,
 * chances, terrain and block settings, custom trees and structures, and the native biome layers it
 * draws from. The constructor fills the ore generators and the vanilla feature filter list. The
 * reflection helpers either clear fields or refill null ones from the static defaultSettings
 * instance. pickBiome builds a cumulative threshold map from the nativeBiomes chances on first
 * use, caches it in a transient field and samples it on each call. applyToNativeBridge hands
 * generationSettings and a chosen biome to the plugin's native bridge, and the transient fields
 * id, biomeIDs and biomeIDMap sit outside Java serialization.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.OreKind;
import com.bravimex.epicworldgenerator.structures.StructureSettings2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class BiomeConfig
        implements Serializable
{
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  boolean enabled = true;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  double rarity = 1.0D;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  BiomeCategory biomeType;
    private  boolean useDungeons = true;
    private  int dungeonChance = 8;
    private  boolean useMineShafts = true;
    private  boolean useStrongholds = true;
    private  boolean useVillages = true;
    private  Biome structureStyle = Biome.PLAINS;
    @Deprecated
    private  boolean useTemples = false;
    private  boolean useNetherFortress = false;
    private  boolean useCaves = true;
    private  boolean useMonuments = false;
    private  boolean useWoodlandMansion = false;
    private  boolean useRavines = true;
    private  boolean useWitchHuts = false;
    private  boolean usePyramids = false;
    private  boolean useJungleTemples = false;
    private  boolean useIgloos = false;
    private  boolean useFossils = false;
    private  boolean useWaterLakes = true;
    private  boolean useLavaLakes = false;
    private  boolean useBedrock = true;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  boolean useRivers = true;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  boolean useNativePainting = false;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  boolean useNativeStructure = false;
    private  boolean useNativeDecorations = false;
    private  Biome nativeBiome;
    /**
     * Collections.singletonList is immutable, so adding a colour to this default throws
     * UnsupportedOperationException; to change colours, replace the whole list through
     * setBiomeColors.
     */
    private  List<String> biomeColors = Collections.singletonList("#00ff00");
    private  int fossilChance = 64;
    private  int lavaLakeChance = 70;
    private  int waterLakeChance = 4;
    /**
     * Has no initializer, so it is null when the constructor body runs, and that null is what
     * triggers initDefaults.
     */
    private  List<DecorationFilter> vanillaFeatures;
    /**
     * initDefaults replaces this empty list during construction with the emerald and lapis
     * generators.
     */
    private  List<ConfigUpdate> oreGenerators = new ArrayList();
    private  ConfigStrings customTerrain = new ConfigStrings();
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  TerrainSettings terrainSettings = new TerrainSettings();
    /**
     * Public, unlike the other fields, so code outside the class can reach it directly, as the
     * biome profiles do when they set lily pads or surface blocks.
     */
    public BiomeOverlay overlaySettings = new BiomeOverlay();
    private  List<StructureSettings2> customTrees;
    private  List<StructureSettings2> customStructures;
    private  int maxEWGObjectsPerChunk = 4;
    @Deprecated
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  double xNoiseModifier = 1.2D;
    @Deprecated
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  double yNoiseModifier = 0.7D;
    @Deprecated
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  double zNoiseModifier = 1.2D;
    @FieldMarker(FieldMode.NOT_EDITABLE)
    private  int baseHeight = 67;
    private  float lakeDepth = 0.0F;
    private  BiomeFeatureConfig generationSettings = new BiomeFeatureConfig(true);
    private  List<BiomeFeature> nativeBiomes = new ArrayList();
    private  BiomeBlockSettings groundBlockSettings = new BiomeBlockSettings();
    private  List<MaterialBlockEntry> groundMaterials = new ArrayList();
    /**
     * Java serialization skips transient fields and does not run their initializers on
     * deserialization, so a deserialized instance has id 0, not -1, until setId is called.
     */
    private transient int id = -1;
    private transient int[] biomeIDs;
    /**
     * Maps a cumulative chance upper bound to the biome chosen when a random draw falls below it;
     * pickBiome builds it once and keeps it in insertion order.
     */
    private transient HashMap<Double, Biome> biomeIDMap;
    /**
     * Shared by every instance; getDefaultValue and fillDefaultFields read field values from it by
     * name.
     */
    private static  BiomeConfig defaultSettings;

    public BiomeConfig()
    {
        // Field initializers run before this body and vanillaFeatures has none, so every instance
        // built through this constructor gets initDefaults; Java deserialization of a Serializable
        // class bypasses this constructor.
        if (vanillaFeatures == null)
        {
          initDefaults();
        }
    }

    public  void initDefaults()
    {
        initOreGenerators(256);

        // Five filters are enabled by default and VEGETAL_DECORATION is left out, so a profile
        // that wants it must append it. Copying into an ArrayList matters, because Arrays.asList
        // alone is fixed-size and that append would throw UnsupportedOperationException.
        vanillaFeatures = new ArrayList(Arrays.asList(new DecorationFilter[]{DecorationFilter.UNDERGROUND_DECORATION, DecorationFilter.UNDERGROUND_STRUCTURES, DecorationFilter.SURFACE_STRUCTURES, DecorationFilter.TOP_LAYER_MODIFICATION, DecorationFilter.RAW_GENERATION}));
    }

    // Builds an emerald and a lapis generator; they replace the list in oreGenerators.
    public  void initOreGenerators(int maxHeight)
    {
        // Only the block and the replace block are set for emerald; its size, count, baseline and
        // spread stay at whatever ConfigUpdate starts with.
        ConfigUpdate emerald = new ConfigUpdate();
        emerald.setType(OreKind.EMERALD);
        emerald.setBlock(new BlockChoice(Material.EMERALD_ORE));
        emerald.setReplaceBlock(new BlockChoice(Material.STONE));

        // Lapis gets an explicit size 7, count 1, baseline 16 and spread 16, but no replace block.
        ConfigUpdate lapis = new ConfigUpdate();
        lapis.setType(OreKind.LAPIS);
        lapis.setBlock(new BlockChoice(Material.LAPIS_ORE));
        lapis.setSize(Integer.valueOf(7));
        lapis.setCount(Integer.valueOf(1));
        lapis.setBaseline(Integer.valueOf(16));
        lapis.setSpread(Integer.valueOf(16));

        // Wrapped in a new ArrayList so generators can be added or removed through
        // getOreGenerators without hitting the fixed-size Arrays.asList view.
        oreGenerators = new ArrayList(Arrays.asList(new ConfigUpdate[]{emerald, lapis}));
    }

    public  void clearFields()
    {
        try
        {
            Field[] arrayOfField;
            // getClass() is the runtime class, and getDeclaredFields returns only fields declared
            // on that exact class, so for a subclass instance the fields inherited from
            // BiomeConfig are not visited.
            int j = (arrayOfField = getClass().getDeclaredFields()).length;
            for (int i = 0; i < j; i++)
            {
                Field f = arrayOfField[i];
                // Needed for the private fields; without it, Field.set and Field.get throw
                // IllegalAccessException.
                f.setAccessible(true);
                // Primitive fields cannot hold null and Field.set would throw
                // IllegalArgumentException, so they keep their current values, while reference
                // fields, transient ones included, are nulled.
                if (!f.getType().isPrimitive())
                {
                    f.set(this, null);
                }
            }
        }
        catch (Throwable e)
        {
            // sneakyThrow never returns; writing throw lets the compiler treat the catch as ending
            // the method, and the original checked reflection exception propagates unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Copies the value from defaultSettings into every field that is still null.
    public  void fillDefaultFields()
    {
        try
        {
            Field[] arrayOfField;
            int j = (arrayOfField = getClass().getDeclaredFields()).length;
            for (int i = 0; i < j; i++)
            {
                Field f = arrayOfField[i];
                f.setAccessible(true);
                // Field.get boxes primitives, so they are never null here and only reference
                // fields get filled. The value is assigned as is, so an object-valued field then
                // refers to the same instance that defaultSettings holds.
                if (f.get(this) == null)
                {
                    f.set(this, getDefaultValue(f.getName()));
                }
            }
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    public  Object getDefaultValue(String name)
            throws IllegalAccessException, NoSuchFieldException
    {
        // Looks the name up on the runtime class only; a name not declared there raises
        // NoSuchFieldException, which fillDefaultFields rethrows through sneakyThrow.
        Field f = getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(defaultSettings);
    }

    public  Biome pickBiome(Random rand)
    {
        // Built only on the first call and reused afterwards, so later changes to nativeBiome, the
        // native flags or nativeBiomes are not seen unless setBiomeIDMap resets the map to null.
        if (biomeIDMap == null) {
            // Native mode: a single entry with bound 1.0, and since nextDouble is always below 1.0
            // the native biome is returned every time.
            if ((nativeBiome != null) && ((useNativeStructure) || (useNativePainting)))
            {
                biomeIDMap = new LinkedHashMap();
                biomeIDMap.put(Double.valueOf(1.0D), nativeBiome);
            }
            else
            {
                biomeIDMap = new LinkedHashMap();
                double percentage = 0.0D;
                for (BiomeFeature b : nativeBiomes)
                {
                    // Keys are running sums of chances. For chances 0.3 and 0.7 the bounds are 0.3
                    // and 1.0, so a draw of 0.45 skips 0.3 and picks the second biome. A zero
                    // chance repeats the previous sum, and putting an existing key replaces that
                    // entry's biome but keeps its position.
                    biomeIDMap.put(Double.valueOf(percentage + b.getChance()), b.getNativeBiome());
                    percentage += b.getChance();
                }
            }
        }
        double r = rand.nextDouble();
        // LinkedHashMap iterates in insertion order, so bounds are tested in ascending order as
        // long as no chance is negative, and the first bound above the draw wins.
        for (Map.Entry<Double, Biome> entry : biomeIDMap.entrySet()) {
            if (((Double)entry.getKey()).doubleValue() > r) {
                return (Biome)entry.getValue();
            }
        }
        // Reached when the draw is at or above the total, for example chances summing to 0.8 with
        // a draw of 0.9, or when nativeBiomes is empty.
        return Biome.PLAINS;
    }

    public  void applyToNativeBridge()
    {
        // nativeBiome takes priority; otherwise the first layer's biome is used. With no
        // nativeBiome and an empty nativeBiomes list, get(0) throws IndexOutOfBoundsException.
        Biome b = nativeBiome;
        if (b == null) {
            b = ((BiomeFeature)nativeBiomes.get(0)).getNativeBiome();
        }
        EpicWorldGenerator.getNativeBridge().applyBiome(generationSettings, b);
    }

    public  boolean isEnabled()
    {
        return enabled;
    }

    public  double getRarity()
    {
        return rarity;
    }

    public  BiomeCategory getBiomeType()
    {
        return biomeType;
    }

    public  boolean isUseDungeons()
    {
        return useDungeons;
    }

    public  int getDungeonChance()
    {
        return dungeonChance;
    }

    public  boolean isUseMineShafts()
    {
        return useMineShafts;
    }

    public boolean isUseStrongholds()
    {
        return useStrongholds;
    }

    public boolean isUseVillages()
    {
        return useVillages;
    }

    public Biome getStructureStyle()
    {
        return structureStyle;
    }

    @Deprecated
    public boolean isUseTemples()
    {
        return useTemples;
    }

    public boolean isUseNetherFortress()
    {
        return useNetherFortress;
    }

    public boolean isUseCaves()
    {
        return useCaves;
    }

    public boolean isUseMonuments()
    {
        return useMonuments;
    }

    public boolean isUseWoodlandMansion()
    {
        return useWoodlandMansion;
    }

    public boolean isUseRavines() {
        return useRavines;
    }

    public boolean isUseWitchHuts()
    {
        return useWitchHuts;
    }

    public boolean isUsePyramids()
    {
        return usePyramids;
    }

    public boolean isUseJungleTemples() {
        return useJungleTemples;
    }

    public boolean isUseIgloos()
    {
        return useIgloos;
    }

    public boolean isUseFossils()
    {
        return useFossils;
    }

    public boolean isUseWaterLakes()
    {
        return useWaterLakes;
    }

    public boolean isUseLavaLakes()
    {
        return useLavaLakes;
    }

    public boolean isUseBedrock()
    {
        return useBedrock;
    }

    public boolean isUseRivers()
    {
        return useRivers;
    }

    public boolean isUseNativePainting()
    {
        return useNativePainting;
    }

    public boolean isUseNativeStructure()
    {
        return useNativeStructure;
    }

    public boolean isUseNativeDecorations()
    {
        return useNativeDecorations;
    }

    public Biome getNativeBiome()
    {
        return nativeBiome;
    }

    public List<String> getBiomeColors()
    {
        return biomeColors;
    }

    public int getFossilChance()
    {
        return fossilChance;
    }

    public int getLavaLakeChance()
    {
        return lavaLakeChance;
    }

    public int getWaterLakeChance()
    {
        return waterLakeChance;
    }

    public List<DecorationFilter> getVanillaFeatures()
    {
        return vanillaFeatures;
    }

    public List<ConfigUpdate> getOreGenerators()
    {
        return oreGenerators;
    }

    public ConfigStrings getCustomTerrain()
    {
        return customTerrain;
    }

    public TerrainSettings getTerrainSettings()
    {
        return terrainSettings;
    }

    public BiomeOverlay getOverlaySettings()
    {
        return overlaySettings;
    }

    public List<StructureSettings2> getCustomTrees()
    {
        return customTrees;
    }

    public List<StructureSettings2> getCustomStructures()
    {
        return customStructures;
    }

    public int getMaxEWGObjectsPerChunk()
    {
        return maxEWGObjectsPerChunk;
    }

    @Deprecated
    public double getXNoiseModifier()
    {
        return xNoiseModifier;
    }

    @Deprecated
    public double getYNoiseModifier()
    {
        return yNoiseModifier;
    }

    @Deprecated
    public double getZNoiseModifier()
    {
        return zNoiseModifier;
    }

    public int getBaseHeight()
    {
        return baseHeight;
    }

    public float getLakeDepth()
    {
        return lakeDepth;
    }

    public BiomeFeatureConfig getGenerationSettings()
    {
        return generationSettings;
    }

    public List<BiomeFeature> getNativeBiomes()
    {
        return nativeBiomes;
    }

    public BiomeBlockSettings getGroundBlockSettings()
    {
        return groundBlockSettings;
    }

    public List<MaterialBlockEntry> getGroundMaterials()
    {
        return groundMaterials;
    }

    /**
     * Returns -1 on a freshly constructed instance until setId is called.
     */
    public int getId()
    {
        return id;
    }

    public int[] getBiomeIDs()
    {
        return biomeIDs;
    }

    /**
     * Null until pickBiome first runs.
     */
    public HashMap<Double, Biome> getBiomeIDMap()
    {
        return biomeIDMap;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setRarity(double rarity)
    {
        this.rarity = rarity;
    }

    public void setBiomeType(BiomeCategory biomeType)
    {
        this.biomeType = biomeType;
    }

    public void setUseDungeons(boolean useDungeons)
    {
        this.useDungeons = useDungeons;
    }

    public void setDungeonChance(int dungeonChance)
    {
        this.dungeonChance = dungeonChance;
    }

    public void setUseMineShafts(boolean useMineShafts)
    {
        this.useMineShafts = useMineShafts;
    }

    public void setUseStrongholds(boolean useStrongholds)
    {
        this.useStrongholds = useStrongholds;
    }

    public void setUseVillages(boolean useVillages)
    {
        this.useVillages = useVillages;
    }

    public void setStructureStyle(Biome structureStyle)
    {
        this.structureStyle = structureStyle;
    }

    @Deprecated
    public void setUseTemples(boolean useTemples)
    {
        this.useTemples = useTemples;
    }

    public void setUseNetherFortress(boolean useNetherFortress)
    {
        this.useNetherFortress = useNetherFortress;
    }

    public void setUseCaves(boolean useCaves)
    {
        this.useCaves = useCaves;
    }

    public void setUseMonuments(boolean useMonuments)
    {
        this.useMonuments = useMonuments;
    }

    public void setUseWoodlandMansion(boolean useWoodlandMansion)
    {
        this.useWoodlandMansion = useWoodlandMansion;
    }

    public void setUseRavines(boolean useRavines)
    {
        this.useRavines = useRavines;
    }

    public void setUseWitchHuts(boolean useWitchHuts)
    {
        this.useWitchHuts = useWitchHuts;
    }

    public void setUsePyramids(boolean usePyramids)
    {
        this.usePyramids = usePyramids;
    }

    public void setUseJungleTemples(boolean useJungleTemples)
    {
        this.useJungleTemples = useJungleTemples;
    }

    public void setUseIgloos(boolean useIgloos)
    {
        this.useIgloos = useIgloos;
    }

    public void setUseFossils(boolean useFossils)
    {
        this.useFossils = useFossils;
    }

    public void setUseWaterLakes(boolean useWaterLakes)
    {
        this.useWaterLakes = useWaterLakes;
    }

    public void setUseLavaLakes(boolean useLavaLakes)
    {
        this.useLavaLakes = useLavaLakes;
    }

    public void setUseBedrock(boolean useBedrock)
    {
        this.useBedrock = useBedrock;
    }

    public void setUseRivers(boolean useRivers)
    {
        this.useRivers = useRivers;
    }

    public void setUseNativePainting(boolean useNativePainting)
    {
        this.useNativePainting = useNativePainting;
    }

    public void setUseNativeStructure(boolean useNativeStructure)
    {
        this.useNativeStructure = useNativeStructure;
    }

    public void setUseNativeDecorations(boolean useNativeDecorations)
    {
        this.useNativeDecorations = useNativeDecorations;
    }

    public void setNativeBiome(Biome nativeBiome)
    {
        this.nativeBiome = nativeBiome;
    }

    public void setBiomeColors(List<String> biomeColors)
    {
        this.biomeColors = biomeColors;
    }

    public void setFossilChance(int fossilChance)
    {
        this.fossilChance = fossilChance;
    }

    public void setLavaLakeChance(int lavaLakeChance)
    {
        this.lavaLakeChance = lavaLakeChance;
    }

    public void setWaterLakeChance(int waterLakeChance)
    {
        this.waterLakeChance = waterLakeChance;
    }

    public void setVanillaFeatures(List<DecorationFilter> vanillaFeatures)
    {
        this.vanillaFeatures = vanillaFeatures;
    }

    public void setOreGenerators(List<ConfigUpdate> oreGenerators)
    {
        this.oreGenerators = oreGenerators;
    }

    public void setCustomTerrain(ConfigStrings customTerrain)
    {
        this.customTerrain = customTerrain;
    }

    public void setTerrainSettings(TerrainSettings terrainSettings)
    {
        this.terrainSettings = terrainSettings;
    }

    public void setOverlaySettings(BiomeOverlay overlaySettings)
    {
        this.overlaySettings = overlaySettings;
    }

    public void setCustomTrees(List<StructureSettings2> customTrees)
    {
        this.customTrees = customTrees;
    }

    public void setCustomStructures(List<StructureSettings2> customStructures)
    {
        this.customStructures = customStructures;
    }

    public void setMaxEWGObjectsPerChunk(int maxEWGObjectsPerChunk)
    {
        this.maxEWGObjectsPerChunk = maxEWGObjectsPerChunk;
    }

    @Deprecated
    public void setXNoiseModifier(double xNoiseModifier)
    {
        this.xNoiseModifier = xNoiseModifier;
    }

    @Deprecated
    public void setYNoiseModifier(double yNoiseModifier)
    {
        this.yNoiseModifier = yNoiseModifier;
    }

    @Deprecated
    public void setZNoiseModifier(double zNoiseModifier)
    {
        this.zNoiseModifier = zNoiseModifier;
    }

    public void setBaseHeight(int baseHeight)
    {
        this.baseHeight = baseHeight;
    }

    public void setLakeDepth(float lakeDepth)
    {
        this.lakeDepth = lakeDepth;
    }

    public void setGenerationSettings(BiomeFeatureConfig generationSettings)
    {
        this.generationSettings = generationSettings;
    }

    public void setNativeBiomes(List<BiomeFeature> nativeBiomes)
    {
        this.nativeBiomes = nativeBiomes;
    }

    public void setGroundBlockSettings(BiomeBlockSettings groundBlockSettings)
    {
        this.groundBlockSettings = groundBlockSettings;
    }

    public void setGroundMaterials(List<MaterialBlockEntry> groundMaterials)
    {
        this.groundMaterials = groundMaterials;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setBiomeIDs(int[] biomeIDs)
    {
        this.biomeIDs = biomeIDs;
    }

    /**
     * pickBiome only rebuilds when this map is null. Passing null forces a rebuild from the
     * current settings on the next call, and passing a map makes pickBiome sample that map
     * instead.
     */
    public void setBiomeIDMap(HashMap<Double, Biome> biomeIDMap)
    {
        this.biomeIDMap = biomeIDMap;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the throwable is thrown exactly as it is while
        // the compiler only sees an unchecked T.
        throw (T) thrown;
    }
}
