/*
 * Holds a flat set of on/off switches, one public boolean per named world-generation feature, that
 * can be written out and read back through Java serialization. Every switch starts false, and any
 * code that holds the instance can change a switch by writing the field directly or by calling its
 * setter. Each getter and setter only reads or assigns its field, with no validation, no side
 * effects and no required call order. The one transient flag, firstTime, is never part of the
 * serialized form. The one-argument constructor turns firstTime on, and a copy read back from a
 * stream always has it off.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

/**
 * Because the class is final, no subclass can add fields to what gets serialized, so the
 * declarations below are the whole persisted shape. No serialVersionUID is declared, so the JVM
 * computes one from the class's structure. Adding, removing or renaming a field or method
 * therefore changes that identifier, and a stream written before the change then fails to
 * deserialize. With no equals or hashCode, two instances whose switches all match are still
 * unequal, and each hashes by identity.
 */
public final class BiomeFeatureConfig implements Serializable
{
    /**
     * The explicit false initializers match Java's default for boolean, so a switch reads false
     * whether it comes from a constructor or a stream. Java deserialization does not rerun these
     * initializers, because it calls Object's no-arg constructor instead of this class's. Each
     * non-transient switch then takes its value from the stream. For example, an instance saved
     * with useEndSpike true reads back with useEndSpike true, and every switch that was never set
     * reads back false.
     */
    public boolean useEndSpike = false;
    public boolean useEndGateway = false;
    public boolean useEndGatewayDelayed = false;
    public boolean useChorusPlant = false;
    public boolean useEndIsland = false;
    public boolean useEndIslandDecorated = false;

    /**
     * The switches are independent and nothing enforces exclusion between them. Calling
     * setUseSmallBasaltColumns(true) leaves useLargeBasaltColumns and useBasaltBlobs exactly as
     * they were, so callers may turn on any combination, including all of them at once or none.
     */
    public boolean useDelta = false;
    public boolean useSmallBasaltColumns = false;
    public boolean useLargeBasaltColumns = false;
    public boolean useBasaltBlobs = false;
    public boolean useBlackstoneBlobs = false;

    /**
     * Because the fields are public, writing config.useGlowstone = true and calling
     * config.setUseGlowstone(true) leave the object in the same state. The same holds for reading
     * the field or calling getUseGlowstone(). Every holder of a reference to the same instance
     * sees a change made through either path.
     */
    public boolean useGlowstoneExtra = false;
    public boolean useGlowstone = false;
    public boolean useCrimsonForestVegetation = false;
    public boolean useWarpedForestVegetation = false;
    public boolean useNetherSprouts = false;
    public boolean useTwistingVines = false;
    public boolean useWeepingVines = false;
    public boolean useBasaltPillar = false;

    /**
     * The useSeagrass switches that differ only by suffix are separate fields, and no value is
     * derived from another. For example, setting useSeagrassDeep to true does not set
     * useSeagrassDeepCold or useSeagrassDeepWarm, and turning useSeagrassNormal off leaves
     * useSeagrassSimple untouched.
     */
    public boolean useSeagrassCold = false;
    public boolean useSeagrassDeepCold = false;
    public boolean useSeagrassNormal = false;
    public boolean useSeagrassRiver = false;
    public boolean useSeagrassDeep = false;
    public boolean useSeagrassSwamp = false;
    public boolean useSeagrassWarm = false;
    public boolean useSeagrassDeepWarm = false;

    /**
     * Java serialization stores each field under its name and type. Renaming one of these switches
     * means a stream written under the old name no longer fills the new field, on top of the
     * identifier change noted at the class. Changing a switch from boolean to another type breaks
     * reading of old streams.
     */
    public boolean useSeaPickle = false;
    public boolean useIceSpike = false;
    public boolean useIcePatch = false;
    public boolean useForestRock = false;

    /**
     * Adding a switch here, or anywhere in the class, needs a matching getUse and setUse pair
     * placed among the accessors if callers go through methods. Adding the field alone is enough
     * for callers that touch fields directly. Either way the computed serialization identifier
     * changes.
     */
    public boolean useSeagrassSimple = false;
    public boolean useIcebergPacked = false;
    public boolean useIcebergBlue = false;
    public boolean useKelpCold = false;
    public boolean useKelpWarm = false;
    public boolean useBlueIce = false;

    /**
     * These switches can be on together; for example, useLakeWater and useLakeLava may both be
     * true at the same time. Each name is used here exactly as declared.
     */
    public boolean useBambooLight = false;
    public boolean useBamboo = false;
    public boolean useVines = false;
    public boolean useLakeWater = false;
    public boolean useLakeLava = false;
    public boolean useDiskClay = false;
    public boolean useDiskGravel = false;
    public boolean useDiskSand = false;
    public boolean useFreezeTopLayer = false;
    public boolean useBonusChest = false;
    public boolean useVoidStartPlatform = false;

    /**
     * This is the largest run of switches, and like the others it carries no ordering rule. Moving
     * a declaration within the class does not alter which stream value it receives, since fields
     * are matched by name and type, not by position.
     */
    public boolean useMonsterRoom = false;
    public boolean useDesertWell = false;
    public boolean useFossil = false;
    public boolean useSpringLavaDouble = false;
    public boolean useSpringLava = false;
    public boolean useSpringDelta = false;
    public boolean useSpringClosed = false;
    public boolean useSpringClosedDouble = false;
    public boolean useSpringOpen = false;
    public boolean useSpringWater = false;
    public boolean usePileHay = false;
    public boolean usePileMelon = false;
    public boolean usePileSnow = false;
    public boolean usePileIce = false;
    public boolean usePilePumpkin = false;
    public boolean usePatchFire = false;
    public boolean usePatchSoulFire = false;
    public boolean usePatchBrownMushroom = false;
    public boolean usePatchRedMushroom = false;
    public boolean usePatchCrimsonRoots = false;
    public boolean usePatchSunflower = false;
    public boolean usePatchPumpkin = false;
    public boolean usePatchTaigaGrass = false;
    public boolean usePatchBerryBush = false;
    public boolean usePatchGrassPlain = false;
    public boolean usePatchGrassForest = false;
    public boolean usePatchGrassBadlands = false;
    public boolean usePatchGrassSavanna = false;
    public boolean usePatchGrassNormal = false;
    public boolean usePatchGrassTaiga2 = false;
    public boolean usePatchGrassTaiga = false;
    public boolean usePatchGrassJungle = false;
    /**
     * usePatchDeadBush2 and usePatchDeadBush are two distinct fields. The trailing 2 only makes
     * the name different, and neither value is computed from the other. The same holds for
     * usePatchGrassTaiga2 against usePatchGrassTaiga, and for usePatchTallGrass2 against
     * usePatchTallGrass.
     */
    public boolean usePatchDeadBush2 = false;
    public boolean usePatchDeadBush = false;
    public boolean usePatchDeadBushBadlands = false;
    public boolean usePatchMelon = false;
    public boolean usePatchBerrySparse = false;
    public boolean usePatchBerryDecorated = false;
    public boolean usePatchWaterlilly = false;
    public boolean usePatchTallGrass2 = false;
    public boolean usePatchTallGrass = false;
    public boolean usePatchLargeFern = false;
    public boolean usePatchCactus = false;
    public boolean usePatchCactusDesert = false;
    public boolean usePatchCactusDecorated = false;
    public boolean usePatchSugarCaneSwamp = false;
    public boolean usePatchSugarCaneDesert = false;
    public boolean usePatchSugarCaneBadlands = false;
    public boolean usePatchSugarCane = false;
    /**
     * The Brown and Red mushroom switches come in pairs but are set independently. For example,
     * useBrownMushroomSwamp true with useRedMushroomSwamp false is a valid state that nothing
     * corrects.
     */
    public boolean useBrownMushroomNether = false;
    public boolean useRedMushroomNether = false;
    public boolean useBrownMushroomNormal = false;
    public boolean useRedMushroomNormal = false;
    public boolean useBrownMushroomTaiga = false;
    public boolean useRedMushroomTaiga = false;
    public boolean useBrownMushroomGiant = false;
    public boolean useRedMushroomGiant = false;
    public boolean useBrownMushroomSwamp = false;
    public boolean useRedMushroomSwamp = false;

    /**
     * The useOre switches follow the same rules as the rest: false until set, independent of one
     * another, and persisted by name. A pair such as useOreGold and useOreGoldExtra is two
     * separate values, not one value with a modifier.
     */
    public boolean useOreMagma = false;
    public boolean useOreSoulSand = false;
    public boolean useOreGoldDeltas = false;
    public boolean useOreQuartzDeltas = false;
    public boolean useOreGoldNether = false;
    public boolean useOreQuartzNether = false;
    public boolean useOreGravelNether = false;
    public boolean useOreBlackstone = false;
    public boolean useOreDirt = false;
    public boolean useOreGravel = false;
    public boolean useOreGranite = false;
    public boolean useOreDiorite = false;
    public boolean useOreAndesite = false;
    public boolean useOreCoal = false;
    public boolean useOreIron = false;
    public boolean useOreGoldExtra = false;
    public boolean useOreGold = false;
    public boolean useOreRedstone = false;
    public boolean useOreDiamond = false;
    public boolean useOreLapis = false;
    public boolean useOreInfested = false;
    public boolean useOreEmerald = false;
    public boolean useOreDebrisLarge = false;
    public boolean useOreDebrisSmall = false;

    /**
     * Names that differ only by a digit suffix are three separate switches, none read or written
     * by another's accessor. For example, useOakBees0002, useOakBees002 and useOakBees005 may hold
     * any mix of true and false.
     */
    public boolean useCrimsonFungi = false;
    public boolean useCrimsonFungiPlanted = false;
    public boolean useWarpedFungi = false;
    public boolean useWarpedFungiPlanted = false;
    public boolean useHugeBrownMushroom = false;
    public boolean useHugeRedMushroom = false;
    /**
     * Switches with a shared stem are not linked to one another. For example, useOak, useFancyOak
     * and useOakBadlands are separate fields, and setting useFancyOak does not change useOak.
     */
    public boolean useOak = false;
    public boolean useDarkOak = false;
    public boolean useBirch = false;
    public boolean useAcacia = false;
    public boolean useSpruce = false;
    public boolean usePine = false;
    public boolean useJungleTree = false;
    public boolean useFancyOak = false;
    public boolean useJungleTreeNoVine = false;
    public boolean useMegaJungleTree = false;
    public boolean useMegaSpruce = false;
    public boolean useMegaPine = false;
    public boolean useSuperBirchBees0002 = false;
    public boolean useSwampTree = false;
    public boolean useJungleBush = false;
    public boolean useOakBees0002 = false;
    public boolean useOakBees002 = false;
    public boolean useOakBees005 = false;
    public boolean useBirchBees0002 = false;
    public boolean useBirchBees002 = false;
    public boolean useBirchBees005 = false;
    public boolean useFancyOakBees0002 = false;
    public boolean useFancyOakBees002 = false;
    public boolean useFancyOakBees005 = false;
    public boolean useOakBadlands = false;
    public boolean useSpruceSnowy = false;

    /**
     * None of these switches implies another elsewhere in the class. For example, setting
     * useTreesBirch to true leaves useBirch, useBirchTall and useBirchOther unchanged. Any link
     * between them has to be made by the code that reads the config.
     */
    public boolean useFlowerWarm = false;
    public boolean useFlowerDefault = false;
    public boolean useFlowerForest = false;
    public boolean useFlowerSwamp = false;
    public boolean useFlowerPlain = false;
    public boolean useFlowerPlainDecorated = false;
    public boolean useForestFlowerVegetationCommon = false;
    public boolean useForestFlowerVegetation = false;
    public boolean useDarkForestVegetationBrown = false;
    public boolean useDarkForestVegetationRed = false;
    public boolean useWarmOceanVegetation = false;
    public boolean useForestFlowerTrees = false;
    public boolean useTaigaVegetation = false;
    public boolean useTreesShatteredSavanna = false;
    public boolean useTreesSavanna = false;
    public boolean useBirchTall = false;
    public boolean useTreesBirch = false;
    public boolean useTreesMountainEdge = false;
    public boolean useTreesMountain = false;
    public boolean useTreesWater = false;
    public boolean useBirchOther = false;
    public boolean usePlainVegetation = false;
    public boolean useTreesJungleEdge = false;
    public boolean useTreesGiantSpruce = false;
    public boolean useTreesGiant = false;
    public boolean useTreesJungle = false;
    public boolean useBambooVegetation = false;
    public boolean useMushroomFieldVegetation = false;

    /**
     * Being transient, firstTime is skipped when the object is written. A deserialized copy
     * therefore always starts with firstTime false, even if the saved instance had it true. Only a
     * constructor call or setFirstTime can make it true.
     */
    public transient boolean firstTime = false;

    /**
     * Leaves every switch, firstTime included, at false. Java deserialization of this class does
     * not call this constructor, so anything added to its body would not run for instances read
     * from a stream.
     */
    public BiomeFeatureConfig()
    {
    }

    // Marks a freshly created config; the argument itself is ignored
    public BiomeFeatureConfig(boolean newInstance)
    {
        // Both new BiomeFeatureConfig(true) and new BiomeFeatureConfig(false) end here with
        // firstTime true, while every feature switch keeps its false initializer. The no-arg
        // constructor is the only way to build an instance with firstTime false.
        firstTime = true;
    }

    /**
     * The getters return a copy of the primitive value. Assigning to the returned boolean changes
     * nothing in the config, and a later setter call is not reflected in a value already read.
     * Under JavaBeans naming, which allows a get prefix for boolean, each getUseX and setUseX pair
     * forms a read-write property named useX, matching the field.
     */
    public boolean getUseEndSpike()
    {
        return useEndSpike;
    }

    public boolean getUseEndGateway()
    {
        return useEndGateway;
    }

    public boolean getUseEndGatewayDelayed()
    {
        return useEndGatewayDelayed;
    }

    public boolean getUseChorusPlant()
    {
        return useChorusPlant;
    }

    public boolean getUseEndIsland()
    {
        return useEndIsland;
    }

    public boolean getUseEndIslandDecorated()
    {
        return useEndIslandDecorated;
    }

    /**
     * These getters cover the useDelta through useBasaltPillar switches. Each returns the field as
     * currently set, false unless a setter or a direct write changed it, or a stream supplied
     * true.
     */
    public boolean getUseDelta()
    {
        return useDelta;
    }

    public boolean getUseSmallBasaltColumns()
    {
        return useSmallBasaltColumns;
    }

    public boolean getUseLargeBasaltColumns()
    {
        return useLargeBasaltColumns;
    }

    public boolean getUseBasaltBlobs()
    {
        return useBasaltBlobs;
    }

    public boolean getUseBlackstoneBlobs()
    {
        return useBlackstoneBlobs;
    }

    public boolean getUseGlowstoneExtra()
    {
        return useGlowstoneExtra;
    }

    public boolean getUseGlowstone()
    {
        return useGlowstone;
    }

    public boolean getUseCrimsonForestVegetation()
    {
        return useCrimsonForestVegetation;
    }

    public boolean getUseWarpedForestVegetation()
    {
        return useWarpedForestVegetation;
    }

    public boolean getUseNetherSprouts()
    {
        return useNetherSprouts;
    }

    public boolean getUseTwistingVines()
    {
        return useTwistingVines;
    }

    public boolean getUseWeepingVines()
    {
        return useWeepingVines;
    }

    public boolean getUseBasaltPillar()
    {
        return useBasaltPillar;
    }

    /**
     * Each seagrass getter reads only its own field. For example, getUseSeagrassDeep() returns
     * useSeagrassDeep alone and does not combine it with the Cold or Warm variants.
     */
    public boolean getUseSeagrassCold()
    {
        return useSeagrassCold;
    }

    public boolean getUseSeagrassDeepCold()
    {
        return useSeagrassDeepCold;
    }

    public boolean getUseSeagrassNormal()
    {
        return useSeagrassNormal;
    }

    public boolean getUseSeagrassRiver()
    {
        return useSeagrassRiver;
    }

    public boolean getUseSeagrassDeep()
    {
        return useSeagrassDeep;
    }

    public boolean getUseSeagrassSwamp()
    {
        return useSeagrassSwamp;
    }

    public boolean getUseSeagrassWarm()
    {
        return useSeagrassWarm;
    }

    public boolean getUseSeagrassDeepWarm()
    {
        return useSeagrassDeepWarm;
    }

    public boolean getUseSeaPickle()
    {
        return useSeaPickle;
    }

    public boolean getUseIceSpike()
    {
        return useIceSpike;
    }

    public boolean getUseIcePatch()
    {
        return useIcePatch;
    }

    public boolean getUseForestRock()
    {
        return useForestRock;
    }

    public boolean getUseSeagrassSimple()
    {
        return useSeagrassSimple;
    }

    public boolean getUseIcebergPacked()
    {
        return useIcebergPacked;
    }

    public boolean getUseIcebergBlue()
    {
        return useIcebergBlue;
    }

    public boolean getUseKelpCold()
    {
        return useKelpCold;
    }

    public boolean getUseKelpWarm()
    {
        return useKelpWarm;
    }

    public boolean getUseBlueIce()
    {
        return useBlueIce;
    }

    /**
     * Getters in this stretch behave like the rest: no side effects, so they can be called in any
     * order and any number of times without changing state.
     */
    public boolean getUseBambooLight()
    {
        return useBambooLight;
    }

    public boolean getUseBamboo()
    {
        return useBamboo;
    }

    public boolean getUseVines()
    {
        return useVines;
    }

    public boolean getUseLakeWater()
    {
        return useLakeWater;
    }

    public boolean getUseLakeLava()
    {
        return useLakeLava;
    }

    public boolean getUseDiskClay()
    {
        return useDiskClay;
    }

    public boolean getUseDiskGravel()
    {
        return useDiskGravel;
    }

    public boolean getUseDiskSand()
    {
        return useDiskSand;
    }

    public boolean getUseFreezeTopLayer()
    {
        return useFreezeTopLayer;
    }

    public boolean getUseBonusChest()
    {
        return useBonusChest;
    }

    public boolean getUseVoidStartPlatform()
    {
        return useVoidStartPlatform;
    }

    /**
     * From getUseMonsterRoom through getUseRedMushroomSwamp, each getter maps one-to-one onto the
     * field with the matching name. A renamed field needs its getter renamed to keep the JavaBeans
     * property name in step.
     */
    public boolean getUseMonsterRoom()
    {
        return useMonsterRoom;
    }

    public boolean getUseDesertWell()
    {
        return useDesertWell;
    }

    public boolean getUseFossil()
    {
        return useFossil;
    }

    public boolean getUseSpringLavaDouble()
    {
        return useSpringLavaDouble;
    }

    public boolean getUseSpringLava()
    {
        return useSpringLava;
    }

    public boolean getUseSpringDelta()
    {
        return useSpringDelta;
    }

    public boolean getUseSpringClosed()
    {
        return useSpringClosed;
    }

    public boolean getUseSpringClosedDouble()
    {
        return useSpringClosedDouble;
    }

    public boolean getUseSpringOpen()
    {
        return useSpringOpen;
    }

    public boolean getUseSpringWater()
    {
        return useSpringWater;
    }

    public boolean getUsePileHay()
    {
        return usePileHay;
    }

    public boolean getUsePileMelon()
    {
        return usePileMelon;
    }

    public boolean getUsePileSnow()
    {
        return usePileSnow;
    }

    public boolean getUsePileIce()
    {
        return usePileIce;
    }

    public boolean getUsePilePumpkin()
    {
        return usePilePumpkin;
    }

    public boolean getUsePatchFire()
    {
        return usePatchFire;
    }

    public boolean getUsePatchSoulFire()
    {
        return usePatchSoulFire;
    }

    public boolean getUsePatchBrownMushroom()
    {
        return usePatchBrownMushroom;
    }

    public boolean getUsePatchRedMushroom()
    {
        return usePatchRedMushroom;
    }

    public boolean getUsePatchCrimsonRoots()
    {
        return usePatchCrimsonRoots;
    }

    public boolean getUsePatchSunflower()
    {
        return usePatchSunflower;
    }

    public boolean getUsePatchPumpkin()
    {
        return usePatchPumpkin;
    }

    public boolean getUsePatchTaigaGrass()
    {
        return usePatchTaigaGrass;
    }

    public boolean getUsePatchBerryBush()
    {
        return usePatchBerryBush;
    }

    public boolean getUsePatchGrassPlain()
    {
        return usePatchGrassPlain;
    }

    public boolean getUsePatchGrassForest()
    {
        return usePatchGrassForest;
    }

    public boolean getUsePatchGrassBadlands()
    {
        return usePatchGrassBadlands;
    }

    public boolean getUsePatchGrassSavanna()
    {
        return usePatchGrassSavanna;
    }

    public boolean getUsePatchGrassNormal()
    {
        return usePatchGrassNormal;
    }

    public boolean getUsePatchGrassTaiga2()
    {
        return usePatchGrassTaiga2;
    }

    public boolean getUsePatchGrassTaiga()
    {
        return usePatchGrassTaiga;
    }

    public boolean getUsePatchGrassJungle()
    {
        return usePatchGrassJungle;
    }

    public boolean getUsePatchDeadBush2()
    {
        return usePatchDeadBush2;
    }

    public boolean getUsePatchDeadBush()
    {
        return usePatchDeadBush;
    }

    public boolean getUsePatchDeadBushBadlands()
    {
        return usePatchDeadBushBadlands;
    }

    public boolean getUsePatchMelon()
    {
        return usePatchMelon;
    }

    public boolean getUsePatchBerrySparse()
    {
        return usePatchBerrySparse;
    }

    public boolean getUsePatchBerryDecorated()
    {
        return usePatchBerryDecorated;
    }

    public boolean getUsePatchWaterlilly()
    {
        return usePatchWaterlilly;
    }

    public boolean getUsePatchTallGrass2()
    {
        return usePatchTallGrass2;
    }

    public boolean getUsePatchTallGrass()
    {
        return usePatchTallGrass;
    }

    public boolean getUsePatchLargeFern()
    {
        return usePatchLargeFern;
    }

    public boolean getUsePatchCactus()
    {
        return usePatchCactus;
    }

    public boolean getUsePatchCactusDesert()
    {
        return usePatchCactusDesert;
    }

    public boolean getUsePatchCactusDecorated()
    {
        return usePatchCactusDecorated;
    }

    public boolean getUsePatchSugarCaneSwamp()
    {
        return usePatchSugarCaneSwamp;
    }

    public boolean getUsePatchSugarCaneDesert()
    {
        return usePatchSugarCaneDesert;
    }

    public boolean getUsePatchSugarCaneBadlands()
    {
        return usePatchSugarCaneBadlands;
    }

    public boolean getUsePatchSugarCane()
    {
        return usePatchSugarCane;
    }

    public boolean getUseBrownMushroomNether()
    {
        return useBrownMushroomNether;
    }

    public boolean getUseRedMushroomNether()
    {
        return useRedMushroomNether;
    }

    public boolean getUseBrownMushroomNormal()
    {
        return useBrownMushroomNormal;
    }

    public boolean getUseRedMushroomNormal()
    {
        return useRedMushroomNormal;
    }

    public boolean getUseBrownMushroomTaiga()
    {
        return useBrownMushroomTaiga;
    }

    public boolean getUseRedMushroomTaiga()
    {
        return useRedMushroomTaiga;
    }

    public boolean getUseBrownMushroomGiant()
    {
        return useBrownMushroomGiant;
    }

    public boolean getUseRedMushroomGiant()
    {
        return useRedMushroomGiant;
    }

    public boolean getUseBrownMushroomSwamp()
    {
        return useBrownMushroomSwamp;
    }

    public boolean getUseRedMushroomSwamp()
    {
        return useRedMushroomSwamp;
    }

    /**
     * The useOre getters return stored switches only. Nothing here checks that related ores agree,
     * so getUseOreGold() and getUseOreGoldExtra() may return different values.
     */
    public boolean getUseOreMagma()
    {
        return useOreMagma;
    }

    public boolean getUseOreSoulSand()
    {
        return useOreSoulSand;
    }

    public boolean getUseOreGoldDeltas()
    {
        return useOreGoldDeltas;
    }

    public boolean getUseOreQuartzDeltas()
    {
        return useOreQuartzDeltas;
    }

    public boolean getUseOreGoldNether()
    {
        return useOreGoldNether;
    }

    public boolean getUseOreQuartzNether()
    {
        return useOreQuartzNether;
    }

    public boolean getUseOreGravelNether()
    {
        return useOreGravelNether;
    }

    public boolean getUseOreBlackstone()
    {
        return useOreBlackstone;
    }

    public boolean getUseOreDirt()
    {
        return useOreDirt;
    }

    public boolean getUseOreGravel()
    {
        return useOreGravel;
    }

    public boolean getUseOreGranite()
    {
        return useOreGranite;
    }

    public boolean getUseOreDiorite()
    {
        return useOreDiorite;
    }

    public boolean getUseOreAndesite()
    {
        return useOreAndesite;
    }

    public boolean getUseOreCoal()
    {
        return useOreCoal;
    }

    public boolean getUseOreIron()
    {
        return useOreIron;
    }

    public boolean getUseOreGoldExtra()
    {
        return useOreGoldExtra;
    }

    public boolean getUseOreGold()
    {
        return useOreGold;
    }

    public boolean getUseOreRedstone()
    {
        return useOreRedstone;
    }

    public boolean getUseOreDiamond()
    {
        return useOreDiamond;
    }

    public boolean getUseOreLapis()
    {
        return useOreLapis;
    }

    public boolean getUseOreInfested()
    {
        return useOreInfested;
    }

    public boolean getUseOreEmerald()
    {
        return useOreEmerald;
    }

    public boolean getUseOreDebrisLarge()
    {
        return useOreDebrisLarge;
    }

    public boolean getUseOreDebrisSmall()
    {
        return useOreDebrisSmall;
    }

    /**
     * The getters for the numbered switches, such as getUseOakBees0002 and getUseOakBees005, each
     * read exactly the field whose name they carry. No rounding or grouping of the digit suffixes
     * happens.
     */
    public boolean getUseCrimsonFungi()
    {
        return useCrimsonFungi;
    }

    public boolean getUseCrimsonFungiPlanted()
    {
        return useCrimsonFungiPlanted;
    }

    public boolean getUseWarpedFungi()
    {
        return useWarpedFungi;
    }

    public boolean getUseWarpedFungiPlanted()
    {
        return useWarpedFungiPlanted;
    }

    public boolean getUseHugeBrownMushroom()
    {
        return useHugeBrownMushroom;
    }

    public boolean getUseHugeRedMushroom()
    {
        return useHugeRedMushroom;
    }

    public boolean getUseOak()
    {
        return useOak;
    }

    public boolean getUseDarkOak()
    {
        return useDarkOak;
    }

    public boolean getUseBirch()
    {
        return useBirch;
    }

    public boolean getUseAcacia()
    {
        return useAcacia;
    }

    public boolean getUseSpruce()
    {
        return useSpruce;
    }

    public boolean getUsePine()
    {
        return usePine;
    }

    public boolean getUseJungleTree()
    {
        return useJungleTree;
    }

    public boolean getUseFancyOak()
    {
        return useFancyOak;
    }

    public boolean getUseJungleTreeNoVine()
    {
        return useJungleTreeNoVine;
    }

    public boolean getUseMegaJungleTree()
    {
        return useMegaJungleTree;
    }

    public boolean getUseMegaSpruce()
    {
        return useMegaSpruce;
    }

    public boolean getUseMegaPine()
    {
        return useMegaPine;
    }

    public boolean getUseSuperBirchBees0002()
    {
        return useSuperBirchBees0002;
    }

    public boolean getUseSwampTree()
    {
        return useSwampTree;
    }

    public boolean getUseJungleBush()
    {
        return useJungleBush;
    }

    public boolean getUseOakBees0002()
    {
        return useOakBees0002;
    }

    public boolean getUseOakBees002()
    {
        return useOakBees002;
    }

    public boolean getUseOakBees005()
    {
        return useOakBees005;
    }

    public boolean getUseBirchBees0002()
    {
        return useBirchBees0002;
    }

    public boolean getUseBirchBees002()
    {
        return useBirchBees002;
    }

    public boolean getUseBirchBees005()
    {
        return useBirchBees005;
    }

    public boolean getUseFancyOakBees0002()
    {
        return useFancyOakBees0002;
    }

    public boolean getUseFancyOakBees002()
    {
        return useFancyOakBees002;
    }

    public boolean getUseFancyOakBees005()
    {
        return useFancyOakBees005;
    }

    public boolean getUseOakBadlands()
    {
        return useOakBadlands;
    }

    public boolean getUseSpruceSnowy()
    {
        return useSpruceSnowy;
    }

    /**
     * The last feature getters read the composite switches, such as the useTrees and useVegetation
     * names. As elsewhere, they return stored state without deriving it from other switches.
     */
    public boolean getUseFlowerWarm()
    {
        return useFlowerWarm;
    }

    public boolean getUseFlowerDefault()
    {
        return useFlowerDefault;
    }

    public boolean getUseFlowerForest()
    {
        return useFlowerForest;
    }

    public boolean getUseFlowerSwamp()
    {
        return useFlowerSwamp;
    }

    public boolean getUseFlowerPlain()
    {
        return useFlowerPlain;
    }

    public boolean getUseFlowerPlainDecorated()
    {
        return useFlowerPlainDecorated;
    }

    public boolean getUseForestFlowerVegetationCommon()
    {
        return useForestFlowerVegetationCommon;
    }

    public boolean getUseForestFlowerVegetation()
    {
        return useForestFlowerVegetation;
    }

    public boolean getUseDarkForestVegetationBrown()
    {
        return useDarkForestVegetationBrown;
    }

    public boolean getUseDarkForestVegetationRed()
    {
        return useDarkForestVegetationRed;
    }

    public boolean getUseWarmOceanVegetation()
    {
        return useWarmOceanVegetation;
    }

    public boolean getUseForestFlowerTrees()
    {
        return useForestFlowerTrees;
    }

    public boolean getUseTaigaVegetation()
    {
        return useTaigaVegetation;
    }

    public boolean getUseTreesShatteredSavanna()
    {
        return useTreesShatteredSavanna;
    }

    public boolean getUseTreesSavanna()
    {
        return useTreesSavanna;
    }

    public boolean getUseBirchTall()
    {
        return useBirchTall;
    }

    public boolean getUseTreesBirch()
    {
        return useTreesBirch;
    }

    public boolean getUseTreesMountainEdge()
    {
        return useTreesMountainEdge;
    }

    public boolean getUseTreesMountain()
    {
        return useTreesMountain;
    }

    public boolean getUseTreesWater()
    {
        return useTreesWater;
    }

    public boolean getUseBirchOther()
    {
        return useBirchOther;
    }

    public boolean getUsePlainVegetation()
    {
        return usePlainVegetation;
    }

    public boolean getUseTreesJungleEdge()
    {
        return useTreesJungleEdge;
    }

    public boolean getUseTreesGiantSpruce()
    {
        return useTreesGiantSpruce;
    }

    public boolean getUseTreesGiant()
    {
        return useTreesGiant;
    }

    public boolean getUseTreesJungle()
    {
        return useTreesJungle;
    }

    public boolean getUseBambooVegetation()
    {
        return useBambooVegetation;
    }

    public boolean getUseMushroomFieldVegetation()
    {
        return useMushroomFieldVegetation;
    }

    /**
     * Returns true only on an instance built with the one-argument constructor or after
     * setFirstTime(true). On a freshly deserialized copy it returns false, whatever the saved
     * object held.
     */
    public boolean getFirstTime()
    {
        return firstTime;
    }

    /**
     * Each setter assigns its argument and returns nothing, with no validation and no notification
     * to other code. When setters are called repeatedly on the same switch, the last call wins.
     * For example, setUseEndSpike(true) followed by setUseEndSpike(false) leaves useEndSpike
     * false.
     */
    public void setUseEndSpike(boolean useEndSpike)
    {
        this.useEndSpike = useEndSpike;
    }

    public void setUseEndGateway(boolean useEndGateway)
    {
        this.useEndGateway = useEndGateway;
    }

    public void setUseEndGatewayDelayed(boolean useEndGatewayDelayed)
    {
        this.useEndGatewayDelayed = useEndGatewayDelayed;
    }

    public void setUseChorusPlant(boolean useChorusPlant)
    {
        this.useChorusPlant = useChorusPlant;
    }

    public void setUseEndIsland(boolean useEndIsland)
    {
        this.useEndIsland = useEndIsland;
    }

    public void setUseEndIslandDecorated(boolean useEndIslandDecorated)
    {
        this.useEndIslandDecorated = useEndIslandDecorated;
    }

    /**
     * These setters for the useDelta through useBasaltPillar switches write only their own field.
     * Turning several on in one sequence needs one call per switch, and the calls can be made in
     * any order.
     */
    public void setUseDelta(boolean useDelta)
    {
        this.useDelta = useDelta;
    }

    public void setUseSmallBasaltColumns(boolean useSmallBasaltColumns)
    {
        this.useSmallBasaltColumns = useSmallBasaltColumns;
    }

    public void setUseLargeBasaltColumns(boolean useLargeBasaltColumns)
    {
        this.useLargeBasaltColumns = useLargeBasaltColumns;
    }

    public void setUseBasaltBlobs(boolean useBasaltBlobs)
    {
        this.useBasaltBlobs = useBasaltBlobs;
    }

    public void setUseBlackstoneBlobs(boolean useBlackstoneBlobs)
    {
        this.useBlackstoneBlobs = useBlackstoneBlobs;
    }

    public void setUseGlowstoneExtra(boolean useGlowstoneExtra)
    {
        this.useGlowstoneExtra = useGlowstoneExtra;
    }

    public void setUseGlowstone(boolean useGlowstone)
    {
        this.useGlowstone = useGlowstone;
    }

    public void setUseCrimsonForestVegetation(boolean useCrimsonForestVegetation)
    {
        this.useCrimsonForestVegetation = useCrimsonForestVegetation;
    }

    public void setUseWarpedForestVegetation(boolean useWarpedForestVegetation)
    {
        this.useWarpedForestVegetation = useWarpedForestVegetation;
    }

    public void setUseNetherSprouts(boolean useNetherSprouts)
    {
        this.useNetherSprouts = useNetherSprouts;
    }

    public void setUseTwistingVines(boolean useTwistingVines)
    {
        this.useTwistingVines = useTwistingVines;
    }

    public void setUseWeepingVines(boolean useWeepingVines)
    {
        this.useWeepingVines = useWeepingVines;
    }

    public void setUseBasaltPillar(boolean useBasaltPillar)
    {
        this.useBasaltPillar = useBasaltPillar;
    }

    /**
     * Setting one seagrass variant never clears another. To leave a single variant on, a caller
     * has to set the others to false explicitly.
     */
    public void setUseSeagrassCold(boolean useSeagrassCold)
    {
        this.useSeagrassCold = useSeagrassCold;
    }

    public void setUseSeagrassDeepCold(boolean useSeagrassDeepCold)
    {
        this.useSeagrassDeepCold = useSeagrassDeepCold;
    }

    public void setUseSeagrassNormal(boolean useSeagrassNormal)
    {
        this.useSeagrassNormal = useSeagrassNormal;
    }

    public void setUseSeagrassRiver(boolean useSeagrassRiver)
    {
        this.useSeagrassRiver = useSeagrassRiver;
    }

    public void setUseSeagrassDeep(boolean useSeagrassDeep)
    {
        this.useSeagrassDeep = useSeagrassDeep;
    }

    public void setUseSeagrassSwamp(boolean useSeagrassSwamp)
    {
        this.useSeagrassSwamp = useSeagrassSwamp;
    }

    public void setUseSeagrassWarm(boolean useSeagrassWarm)
    {
        this.useSeagrassWarm = useSeagrassWarm;
    }

    public void setUseSeagrassDeepWarm(boolean useSeagrassDeepWarm)
    {
        this.useSeagrassDeepWarm = useSeagrassDeepWarm;
    }

    public void setUseSeaPickle(boolean useSeaPickle)
    {
        this.useSeaPickle = useSeaPickle;
    }

    public void setUseIceSpike(boolean useIceSpike)
    {
        this.useIceSpike = useIceSpike;
    }

    public void setUseIcePatch(boolean useIcePatch)
    {
        this.useIcePatch = useIcePatch;
    }

    public void setUseForestRock(boolean useForestRock)
    {
        this.useForestRock = useForestRock;
    }

    public void setUseSeagrassSimple(boolean useSeagrassSimple)
    {
        this.useSeagrassSimple = useSeagrassSimple;
    }

    public void setUseIcebergPacked(boolean useIcebergPacked)
    {
        this.useIcebergPacked = useIcebergPacked;
    }

    public void setUseIcebergBlue(boolean useIcebergBlue)
    {
        this.useIcebergBlue = useIcebergBlue;
    }

    public void setUseKelpCold(boolean useKelpCold)
    {
        this.useKelpCold = useKelpCold;
    }

    public void setUseKelpWarm(boolean useKelpWarm)
    {
        this.useKelpWarm = useKelpWarm;
    }

    public void setUseBlueIce(boolean useBlueIce)
    {
        this.useBlueIce = useBlueIce;
    }

    /**
     * Passing the value a field already holds simply rewrites it and changes nothing observable.
     */
    public void setUseBambooLight(boolean useBambooLight)
    {
        this.useBambooLight = useBambooLight;
    }

    public void setUseBamboo(boolean useBamboo)
    {
        this.useBamboo = useBamboo;
    }

    public void setUseVines(boolean useVines)
    {
        this.useVines = useVines;
    }

    public void setUseLakeWater(boolean useLakeWater)
    {
        this.useLakeWater = useLakeWater;
    }

    public void setUseLakeLava(boolean useLakeLava)
    {
        this.useLakeLava = useLakeLava;
    }

    public void setUseDiskClay(boolean useDiskClay)
    {
        this.useDiskClay = useDiskClay;
    }

    public void setUseDiskGravel(boolean useDiskGravel)
    {
        this.useDiskGravel = useDiskGravel;
    }

    public void setUseDiskSand(boolean useDiskSand)
    {
        this.useDiskSand = useDiskSand;
    }

    public void setUseFreezeTopLayer(boolean useFreezeTopLayer)
    {
        this.useFreezeTopLayer = useFreezeTopLayer;
    }

    public void setUseBonusChest(boolean useBonusChest)
    {
        this.useBonusChest = useBonusChest;
    }

    public void setUseVoidStartPlatform(boolean useVoidStartPlatform)
    {
        this.useVoidStartPlatform = useVoidStartPlatform;
    }

    /**
     * From setUseMonsterRoom through setUseRedMushroomSwamp, each setter mirrors its getter of the
     * same name. A field added to this run needs both methods added if callers use accessors
     * rather than the public field.
     */
    public void setUseMonsterRoom(boolean useMonsterRoom)
    {
        this.useMonsterRoom = useMonsterRoom;
    }

    public void setUseDesertWell(boolean useDesertWell)
    {
        this.useDesertWell = useDesertWell;
    }

    public void setUseFossil(boolean useFossil)
    {
        this.useFossil = useFossil;
    }

    public void setUseSpringLavaDouble(boolean useSpringLavaDouble)
    {
        this.useSpringLavaDouble = useSpringLavaDouble;
    }

    public void setUseSpringLava(boolean useSpringLava)
    {
        this.useSpringLava = useSpringLava;
    }

    public void setUseSpringDelta(boolean useSpringDelta)
    {
        this.useSpringDelta = useSpringDelta;
    }

    public void setUseSpringClosed(boolean useSpringClosed)
    {
        this.useSpringClosed = useSpringClosed;
    }

    public void setUseSpringClosedDouble(boolean useSpringClosedDouble)
    {
        this.useSpringClosedDouble = useSpringClosedDouble;
    }

    public void setUseSpringOpen(boolean useSpringOpen)
    {
        this.useSpringOpen = useSpringOpen;
    }

    public void setUseSpringWater(boolean useSpringWater)
    {
        this.useSpringWater = useSpringWater;
    }

    public void setUsePileHay(boolean usePileHay)
    {
        this.usePileHay = usePileHay;
    }

    public void setUsePileMelon(boolean usePileMelon)
    {
        this.usePileMelon = usePileMelon;
    }

    public void setUsePileSnow(boolean usePileSnow)
    {
        this.usePileSnow = usePileSnow;
    }

    public void setUsePileIce(boolean usePileIce)
    {
        this.usePileIce = usePileIce;
    }

    public void setUsePilePumpkin(boolean usePilePumpkin)
    {
        this.usePilePumpkin = usePilePumpkin;
    }

    public void setUsePatchFire(boolean usePatchFire)
    {
        this.usePatchFire = usePatchFire;
    }

    public void setUsePatchSoulFire(boolean usePatchSoulFire)
    {
        this.usePatchSoulFire = usePatchSoulFire;
    }

    public void setUsePatchBrownMushroom(boolean usePatchBrownMushroom)
    {
        this.usePatchBrownMushroom = usePatchBrownMushroom;
    }

    public void setUsePatchRedMushroom(boolean usePatchRedMushroom)
    {
        this.usePatchRedMushroom = usePatchRedMushroom;
    }

    public void setUsePatchCrimsonRoots(boolean usePatchCrimsonRoots)
    {
        this.usePatchCrimsonRoots = usePatchCrimsonRoots;
    }

    public void setUsePatchSunflower(boolean usePatchSunflower)
    {
        this.usePatchSunflower = usePatchSunflower;
    }

    public void setUsePatchPumpkin(boolean usePatchPumpkin)
    {
        this.usePatchPumpkin = usePatchPumpkin;
    }

    public void setUsePatchTaigaGrass(boolean usePatchTaigaGrass)
    {
        this.usePatchTaigaGrass = usePatchTaigaGrass;
    }

    public void setUsePatchBerryBush(boolean usePatchBerryBush)
    {
        this.usePatchBerryBush = usePatchBerryBush;
    }

    public void setUsePatchGrassPlain(boolean usePatchGrassPlain)
    {
        this.usePatchGrassPlain = usePatchGrassPlain;
    }

    public void setUsePatchGrassForest(boolean usePatchGrassForest)
    {
        this.usePatchGrassForest = usePatchGrassForest;
    }

    public void setUsePatchGrassBadlands(boolean usePatchGrassBadlands)
    {
        this.usePatchGrassBadlands = usePatchGrassBadlands;
    }

    public void setUsePatchGrassSavanna(boolean usePatchGrassSavanna)
    {
        this.usePatchGrassSavanna = usePatchGrassSavanna;
    }

    public void setUsePatchGrassNormal(boolean usePatchGrassNormal)
    {
        this.usePatchGrassNormal = usePatchGrassNormal;
    }

    public void setUsePatchGrassTaiga2(boolean usePatchGrassTaiga2)
    {
        this.usePatchGrassTaiga2 = usePatchGrassTaiga2;
    }

    public void setUsePatchGrassTaiga(boolean usePatchGrassTaiga)
    {
        this.usePatchGrassTaiga = usePatchGrassTaiga;
    }

    public void setUsePatchGrassJungle(boolean usePatchGrassJungle)
    {
        this.usePatchGrassJungle = usePatchGrassJungle;
    }

    public void setUsePatchDeadBush2(boolean usePatchDeadBush2)
    {
        this.usePatchDeadBush2 = usePatchDeadBush2;
    }

    public void setUsePatchDeadBush(boolean usePatchDeadBush)
    {
        this.usePatchDeadBush = usePatchDeadBush;
    }

    public void setUsePatchDeadBushBadlands(boolean usePatchDeadBushBadlands)
    {
        this.usePatchDeadBushBadlands = usePatchDeadBushBadlands;
    }

    public void setUsePatchMelon(boolean usePatchMelon)
    {
        this.usePatchMelon = usePatchMelon;
    }

    public void setUsePatchBerrySparse(boolean usePatchBerrySparse)
    {
        this.usePatchBerrySparse = usePatchBerrySparse;
    }

    public void setUsePatchBerryDecorated(boolean usePatchBerryDecorated)
    {
        this.usePatchBerryDecorated = usePatchBerryDecorated;
    }

    public void setUsePatchWaterlilly(boolean usePatchWaterlilly)
    {
        this.usePatchWaterlilly = usePatchWaterlilly;
    }

    public void setUsePatchTallGrass2(boolean usePatchTallGrass2)
    {
        this.usePatchTallGrass2 = usePatchTallGrass2;
    }

    public void setUsePatchTallGrass(boolean usePatchTallGrass)
    {
        this.usePatchTallGrass = usePatchTallGrass;
    }

    public void setUsePatchLargeFern(boolean usePatchLargeFern)
    {
        this.usePatchLargeFern = usePatchLargeFern;
    }

    public void setUsePatchCactus(boolean usePatchCactus)
    {
        this.usePatchCactus = usePatchCactus;
    }

    public void setUsePatchCactusDesert(boolean usePatchCactusDesert)
    {
        this.usePatchCactusDesert = usePatchCactusDesert;
    }

    public void setUsePatchCactusDecorated(boolean usePatchCactusDecorated)
    {
        this.usePatchCactusDecorated = usePatchCactusDecorated;
    }

    public void setUsePatchSugarCaneSwamp(boolean usePatchSugarCaneSwamp)
    {
        this.usePatchSugarCaneSwamp = usePatchSugarCaneSwamp;
    }

    public void setUsePatchSugarCaneDesert(boolean usePatchSugarCaneDesert)
    {
        this.usePatchSugarCaneDesert = usePatchSugarCaneDesert;
    }

    public void setUsePatchSugarCaneBadlands(boolean usePatchSugarCaneBadlands)
    {
        this.usePatchSugarCaneBadlands = usePatchSugarCaneBadlands;
    }

    public void setUsePatchSugarCane(boolean usePatchSugarCane)
    {
        this.usePatchSugarCane = usePatchSugarCane;
    }

    public void setUseBrownMushroomNether(boolean useBrownMushroomNether)
    {
        this.useBrownMushroomNether = useBrownMushroomNether;
    }

    public void setUseRedMushroomNether(boolean useRedMushroomNether)
    {
        this.useRedMushroomNether = useRedMushroomNether;
    }

    public void setUseBrownMushroomNormal(boolean useBrownMushroomNormal)
    {
        this.useBrownMushroomNormal = useBrownMushroomNormal;
    }

    public void setUseRedMushroomNormal(boolean useRedMushroomNormal)
    {
        this.useRedMushroomNormal = useRedMushroomNormal;
    }

    public void setUseBrownMushroomTaiga(boolean useBrownMushroomTaiga)
    {
        this.useBrownMushroomTaiga = useBrownMushroomTaiga;
    }

    public void setUseRedMushroomTaiga(boolean useRedMushroomTaiga)
    {
        this.useRedMushroomTaiga = useRedMushroomTaiga;
    }

    public void setUseBrownMushroomGiant(boolean useBrownMushroomGiant)
    {
        this.useBrownMushroomGiant = useBrownMushroomGiant;
    }

    public void setUseRedMushroomGiant(boolean useRedMushroomGiant)
    {
        this.useRedMushroomGiant = useRedMushroomGiant;
    }

    public void setUseBrownMushroomSwamp(boolean useBrownMushroomSwamp)
    {
        this.useBrownMushroomSwamp = useBrownMushroomSwamp;
    }

    public void setUseRedMushroomSwamp(boolean useRedMushroomSwamp)
    {
        this.useRedMushroomSwamp = useRedMushroomSwamp;
    }

    /**
     * The useOre setters change only the named switch. Calling setUseOreGold(false) leaves
     * useOreGoldExtra, useOreGoldNether and useOreGoldDeltas as they were.
     */
    public void setUseOreMagma(boolean useOreMagma)
    {
        this.useOreMagma = useOreMagma;
    }

    public void setUseOreSoulSand(boolean useOreSoulSand)
    {
        this.useOreSoulSand = useOreSoulSand;
    }

    public void setUseOreGoldDeltas(boolean useOreGoldDeltas)
    {
        this.useOreGoldDeltas = useOreGoldDeltas;
    }

    public void setUseOreQuartzDeltas(boolean useOreQuartzDeltas)
    {
        this.useOreQuartzDeltas = useOreQuartzDeltas;
    }

    public void setUseOreGoldNether(boolean useOreGoldNether)
    {
        this.useOreGoldNether = useOreGoldNether;
    }

    public void setUseOreQuartzNether(boolean useOreQuartzNether)
    {
        this.useOreQuartzNether = useOreQuartzNether;
    }

    public void setUseOreGravelNether(boolean useOreGravelNether)
    {
        this.useOreGravelNether = useOreGravelNether;
    }

    public void setUseOreBlackstone(boolean useOreBlackstone)
    {
        this.useOreBlackstone = useOreBlackstone;
    }

    public void setUseOreDirt(boolean useOreDirt)
    {
        this.useOreDirt = useOreDirt;
    }

    public void setUseOreGravel(boolean useOreGravel)
    {
        this.useOreGravel = useOreGravel;
    }

    public void setUseOreGranite(boolean useOreGranite)
    {
        this.useOreGranite = useOreGranite;
    }

    public void setUseOreDiorite(boolean useOreDiorite)
    {
        this.useOreDiorite = useOreDiorite;
    }

    public void setUseOreAndesite(boolean useOreAndesite)
    {
        this.useOreAndesite = useOreAndesite;
    }

    public void setUseOreCoal(boolean useOreCoal)
    {
        this.useOreCoal = useOreCoal;
    }

    public void setUseOreIron(boolean useOreIron)
    {
        this.useOreIron = useOreIron;
    }

    public void setUseOreGoldExtra(boolean useOreGoldExtra)
    {
        this.useOreGoldExtra = useOreGoldExtra;
    }

    public void setUseOreGold(boolean useOreGold)
    {
        this.useOreGold = useOreGold;
    }

    public void setUseOreRedstone(boolean useOreRedstone)
    {
        this.useOreRedstone = useOreRedstone;
    }

    public void setUseOreDiamond(boolean useOreDiamond)
    {
        this.useOreDiamond = useOreDiamond;
    }

    public void setUseOreLapis(boolean useOreLapis)
    {
        this.useOreLapis = useOreLapis;
    }

    public void setUseOreInfested(boolean useOreInfested)
    {
        this.useOreInfested = useOreInfested;
    }

    public void setUseOreEmerald(boolean useOreEmerald)
    {
        this.useOreEmerald = useOreEmerald;
    }

    public void setUseOreDebrisLarge(boolean useOreDebrisLarge)
    {
        this.useOreDebrisLarge = useOreDebrisLarge;
    }

    public void setUseOreDebrisSmall(boolean useOreDebrisSmall)
    {
        this.useOreDebrisSmall = useOreDebrisSmall;
    }

    /**
     * Setters for the numbered switches take the digit suffix as part of the name only.
     * setUseBirchBees002 writes useBirchBees002 and nothing else.
     */
    public void setUseCrimsonFungi(boolean useCrimsonFungi)
    {
        this.useCrimsonFungi = useCrimsonFungi;
    }

    public void setUseCrimsonFungiPlanted(boolean useCrimsonFungiPlanted)
    {
        this.useCrimsonFungiPlanted = useCrimsonFungiPlanted;
    }

    public void setUseWarpedFungi(boolean useWarpedFungi)
    {
        this.useWarpedFungi = useWarpedFungi;
    }

    public void setUseWarpedFungiPlanted(boolean useWarpedFungiPlanted)
    {
        this.useWarpedFungiPlanted = useWarpedFungiPlanted;
    }

    public void setUseHugeBrownMushroom(boolean useHugeBrownMushroom)
    {
        this.useHugeBrownMushroom = useHugeBrownMushroom;
    }

    public void setUseHugeRedMushroom(boolean useHugeRedMushroom)
    {
        this.useHugeRedMushroom = useHugeRedMushroom;
    }

    public void setUseOak(boolean useOak)
    {
        this.useOak = useOak;
    }

    public void setUseDarkOak(boolean useDarkOak)
    {
        this.useDarkOak = useDarkOak;
    }

    public void setUseBirch(boolean useBirch)
    {
        this.useBirch = useBirch;
    }

    public void setUseAcacia(boolean useAcacia)
    {
        this.useAcacia = useAcacia;
    }

    public void setUseSpruce(boolean useSpruce)
    {
        this.useSpruce = useSpruce;
    }

    public void setUsePine(boolean usePine)
    {
        this.usePine = usePine;
    }

    public void setUseJungleTree(boolean useJungleTree)
    {
        this.useJungleTree = useJungleTree;
    }

    public void setUseFancyOak(boolean useFancyOak)
    {
        this.useFancyOak = useFancyOak;
    }

    public void setUseJungleTreeNoVine(boolean useJungleTreeNoVine)
    {
        this.useJungleTreeNoVine = useJungleTreeNoVine;
    }

    public void setUseMegaJungleTree(boolean useMegaJungleTree)
    {
        this.useMegaJungleTree = useMegaJungleTree;
    }

    public void setUseMegaSpruce(boolean useMegaSpruce)
    {
        this.useMegaSpruce = useMegaSpruce;
    }

    public void setUseMegaPine(boolean useMegaPine)
    {
        this.useMegaPine = useMegaPine;
    }

    public void setUseSuperBirchBees0002(boolean useSuperBirchBees0002)
    {
        this.useSuperBirchBees0002 = useSuperBirchBees0002;
    }

    public void setUseSwampTree(boolean useSwampTree)
    {
        this.useSwampTree = useSwampTree;
    }

    public void setUseJungleBush(boolean useJungleBush)
    {
        this.useJungleBush = useJungleBush;
    }

    public void setUseOakBees0002(boolean useOakBees0002)
    {
        this.useOakBees0002 = useOakBees0002;
    }

    public void setUseOakBees002(boolean useOakBees002)
    {
        this.useOakBees002 = useOakBees002;
    }

    public void setUseOakBees005(boolean useOakBees005)
    {
        this.useOakBees005 = useOakBees005;
    }

    public void setUseBirchBees0002(boolean useBirchBees0002)
    {
        this.useBirchBees0002 = useBirchBees0002;
    }

    public void setUseBirchBees002(boolean useBirchBees002)
    {
        this.useBirchBees002 = useBirchBees002;
    }

    public void setUseBirchBees005(boolean useBirchBees005)
    {
        this.useBirchBees005 = useBirchBees005;
    }

    public void setUseFancyOakBees0002(boolean useFancyOakBees0002)
    {
        this.useFancyOakBees0002 = useFancyOakBees0002;
    }

    public void setUseFancyOakBees002(boolean useFancyOakBees002)
    {
        this.useFancyOakBees002 = useFancyOakBees002;
    }

    public void setUseFancyOakBees005(boolean useFancyOakBees005)
    {
        this.useFancyOakBees005 = useFancyOakBees005;
    }

    public void setUseOakBadlands(boolean useOakBadlands)
    {
        this.useOakBadlands = useOakBadlands;
    }

    public void setUseSpruceSnowy(boolean useSpruceSnowy)
    {
        this.useSpruceSnowy = useSpruceSnowy;
    }

    /**
     * The last run of feature setters writes the composite switches. Enabling one here does not
     * cascade to any related single-name switch.
     */
    public void setUseFlowerWarm(boolean useFlowerWarm)
    {
        this.useFlowerWarm = useFlowerWarm;
    }

    public void setUseFlowerDefault(boolean useFlowerDefault)
    {
        this.useFlowerDefault = useFlowerDefault;
    }

    public void setUseFlowerForest(boolean useFlowerForest)
    {
        this.useFlowerForest = useFlowerForest;
    }

    public void setUseFlowerSwamp(boolean useFlowerSwamp)
    {
        this.useFlowerSwamp = useFlowerSwamp;
    }

    public void setUseFlowerPlain(boolean useFlowerPlain)
    {
        this.useFlowerPlain = useFlowerPlain;
    }

    public void setUseFlowerPlainDecorated(boolean useFlowerPlainDecorated)
    {
        this.useFlowerPlainDecorated = useFlowerPlainDecorated;
    }

    public void setUseForestFlowerVegetationCommon(boolean useForestFlowerVegetationCommon)
    {
        this.useForestFlowerVegetationCommon = useForestFlowerVegetationCommon;
    }

    public void setUseForestFlowerVegetation(boolean useForestFlowerVegetation)
    {
        this.useForestFlowerVegetation = useForestFlowerVegetation;
    }

    public void setUseDarkForestVegetationBrown(boolean useDarkForestVegetationBrown)
    {
        this.useDarkForestVegetationBrown = useDarkForestVegetationBrown;
    }

    public void setUseDarkForestVegetationRed(boolean useDarkForestVegetationRed)
    {
        this.useDarkForestVegetationRed = useDarkForestVegetationRed;
    }

    public void setUseWarmOceanVegetation(boolean useWarmOceanVegetation)
    {
        this.useWarmOceanVegetation = useWarmOceanVegetation;
    }

    public void setUseForestFlowerTrees(boolean useForestFlowerTrees)
    {
        this.useForestFlowerTrees = useForestFlowerTrees;
    }

    public void setUseTaigaVegetation(boolean useTaigaVegetation)
    {
        this.useTaigaVegetation = useTaigaVegetation;
    }

    public void setUseTreesShatteredSavanna(boolean useTreesShatteredSavanna)
    {
        this.useTreesShatteredSavanna = useTreesShatteredSavanna;
    }

    public void setUseTreesSavanna(boolean useTreesSavanna)
    {
        this.useTreesSavanna = useTreesSavanna;
    }

    public void setUseBirchTall(boolean useBirchTall)
    {
        this.useBirchTall = useBirchTall;
    }

    public void setUseTreesBirch(boolean useTreesBirch)
    {
        this.useTreesBirch = useTreesBirch;
    }

    public void setUseTreesMountainEdge(boolean useTreesMountainEdge)
    {
        this.useTreesMountainEdge = useTreesMountainEdge;
    }

    public void setUseTreesMountain(boolean useTreesMountain)
    {
        this.useTreesMountain = useTreesMountain;
    }

    public void setUseTreesWater(boolean useTreesWater)
    {
        this.useTreesWater = useTreesWater;
    }

    public void setUseBirchOther(boolean useBirchOther)
    {
        this.useBirchOther = useBirchOther;
    }

    public void setUsePlainVegetation(boolean usePlainVegetation)
    {
        this.usePlainVegetation = usePlainVegetation;
    }

    public void setUseTreesJungleEdge(boolean useTreesJungleEdge)
    {
        this.useTreesJungleEdge = useTreesJungleEdge;
    }

    public void setUseTreesGiantSpruce(boolean useTreesGiantSpruce)
    {
        this.useTreesGiantSpruce = useTreesGiantSpruce;
    }

    public void setUseTreesGiant(boolean useTreesGiant)
    {
        this.useTreesGiant = useTreesGiant;
    }

    public void setUseTreesJungle(boolean useTreesJungle)
    {
        this.useTreesJungle = useTreesJungle;
    }

    public void setUseBambooVegetation(boolean useBambooVegetation)
    {
        this.useBambooVegetation = useBambooVegetation;
    }

    public void setUseMushroomFieldVegetation(boolean useMushroomFieldVegetation)
    {
        this.useMushroomFieldVegetation = useMushroomFieldVegetation;
    }

    /**
     * Changes firstTime on this instance only. Because the field is transient, the value does not
     * survive a write and read through Java serialization. For example, after setFirstTime(true),
     * saving and then loading yields a copy whose getFirstTime() returns false, while the original
     * still returns true.
     */
    public void setFirstTime(boolean firstTime)
    {
        this.firstTime = firstTime;
    }
}
