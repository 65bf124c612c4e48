/*
 * Holds the placement settings for one structure: density, Y range, slope limits, grid snapping,
 * rotation, air and physics flags, and a chest loot file. A static registry maps each name to the
 * configs built for it. The full constructor registers every new instance under its name.
 * loadConfigs reads that registry, or builds configs from DECO structure objects, and returns
 * shallow clones of them. Chest loot is loaded lazily for each config and cached in a transient
 * field.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.ConfigLoader;
import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.LootTable;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.TextUtils;
import com.bravimex.epicworldgenerator.utils.ZipExtractor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public final class StructureConfig
implements Serializable,
Cloneable {
    public static String pathPrefix = "";
    public static String pathSuffix = "";
    private String name;
    private transient String rawName;
    private double density = 0.0;
    private StructureSize size = StructureSize.MEDIUM;
    private StructureProvider provider = StructureProvider.EWG;
    private StructureType type = StructureType.DECO;
    /**
     * Collections.singletonList is immutable, so callers must replace this list through the setter
     * rather than add to it.
     */
    private List<Material> blocksRequiredUnderneath = Collections.singletonList(Material.GRASS_BLOCK);
    private List<Material> blacklistedDecoBlocks = new ArrayList<Material>();
    private String chestConfig = "";
    private boolean spawnUnderWater = false;
    private boolean spawnOnGround = true;
    private boolean overrideExsistingBlocks = false;
    private boolean allowRotation = true;
    private boolean applyPhysics = false;
    private boolean applyAir = false;
    private boolean fixFlyingRoots = true;
    private boolean replaceAir = true;
    private int minY = 50;
    private int maxY = 200;
    private double maxSlope = 0.7;
    private double minSlope = 0.0;
    private double transitionClearance = -1.0;
    private int snapToXGrid = -1;
    private int snapToYGrid = -1;
    private int gridXOffset = 0;
    private int gridYOffset = 0;
    private int anchorYOffset = 0;
    /**
     * Transient fields are not serialized; the structure is looked up again in the constructor and
     * the loot table through resolveChestConfig.
     */
    private transient Structure structureObject;
    private transient LootTable chestConfigResolved;
    /**
     * Shared by all configs, keyed by the exact name passed to the full constructor, with one list
     * of configs per name.
     */
    private static HashMap<String, List<StructureConfig>> objects = new HashMap<String, List<StructureConfig>>();

    private static void register(String name, List<StructureConfig> configs) {
        objects.put(name, configs);
    }

    /**
     * maxDensity, minY and maxY are used only when new configs are built from structure objects;
     * configs already in the registry keep their own values.
     */
    public static List<StructureConfig> loadConfigs(String name, double maxDensity, int minY, int maxY) {
        List<StructureConfig> returnValues;
        // The lookup key is lowercased, so a structure registered under a name with capitals is
        // not found here.
        name = name.toLowerCase();
        if (objects.containsKey(name)) {
            returnValues = objects.get(name);
        } else if (StructureRegistry.structureTable.contains(StructureType.DECO, name)) {
            returnValues = new ArrayList<StructureConfig>();
            // Each entry of the returned array becomes one config named after its object, with the
            // caller's density and Y range.
            StructureObject[] obj = (StructureObject[])StructureRegistry.structureTable.get(StructureType.DECO, name);
            int count = obj.length;
            for (int i = 0; i < count; i++) {
                StructureObject o = obj[i];
                returnValues.add(new StructureConfig(o.getName(), maxDensity, minY, maxY, o));
            }
        } else {
            returnValues = new ArrayList<StructureConfig>();
        }
        // The registered configs are copied, so changing a scalar setting on a result does not
        // change the registry; lists are shared by the shallow copy.
        ArrayList<StructureConfig> res = new ArrayList<StructureConfig>();
        for (StructureConfig s : returnValues) {
            try {
                // clone() passes a CloneNotSupportedException on unchecked
                if (false) {
                    throw (CloneNotSupportedException) null;
                }
                res.add((StructureConfig)s.clone());
                continue;
            }
            catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Leaves every setting at its default and does not register the instance, unlike the full
     * constructor.
     */
    public StructureConfig() {
        this.structureObject = StructureRegistry.structureMap.get(this.name);
    }

    /**
     * No check is made that minY is at most maxY or that density is in any range.
     */
    public StructureConfig(String name, double density, int minY, int maxY, Structure structureObject) {
        this.name = name;
        this.density = density;
        this.maxY = maxY;
        this.minY = minY;
        this.structureObject = structureObject;
        // A name that contains the marker string from ZipExtractor.unscramble turns the config
        // into a TREES config with flying-root fixing on.
        if (this.name.contains(ZipExtractor.unscramble(""))) {
            this.fixFlyingRoots = true;
            this.type = StructureType.TREES;
        }
        // Each construction appends to the list for this name. Building two configs with the same
        // name gives that name a list of two, with duplicates allowed.
        List<StructureConfig> conf = new ArrayList<StructureConfig>();
        if (objects.containsKey(this.name)) {
            conf = objects.get(this.name);
            objects.remove(this.name);
        }
        conf.add(this);
        StructureConfig.register(this.name, conf);
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the lists, structure object and any
     * loot table already resolved. Any Throwable is rethrown unchecked and unwrapped.
     */
    @Override
    public Object clone() {
        try {
            return (StructureConfig)super.clone();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads the loot file once for each config instance from the world folder's absolute path, the
     * string from TextUtils.decode and chestConfig, in that order. While the result is null, the
     * next call tries again. Clones made after the first load share its LootTable.
     */
    LootTable resolveChestConfig(CustomWorld parent) {
        if (this.chestConfigResolved == null) {
            this.chestConfigResolved = ConfigLoader.load(String.valueOf(parent.getWorldFolder2().getAbsolutePath()) + TextUtils.decode("") + this.chestConfig, LootTable.class);
        }
        return this.chestConfigResolved;
    }

    public String getName() {
        return this.name;
    }

    public String getRawName() {
        return this.rawName;
    }

    public double getDensity() {
        return this.density;
    }

    public StructureSize getSize() {
        return this.size;
    }

    public StructureProvider getProvider() {
        return this.provider;
    }

    public StructureType getType() {
        return this.type;
    }

    /**
     * Returns the live list, so changes to it affect this config and every clone made from it.
     */
    public List<Material> getBlocksRequiredUnderneath() {
        return this.blocksRequiredUnderneath;
    }

    public List<Material> getBlacklistedDecoBlocks() {
        return this.blacklistedDecoBlocks;
    }

    public String getChestConfig() {
        return this.chestConfig;
    }

    public boolean isSpawnUnderWater() {
        return this.spawnUnderWater;
    }

    public boolean isSpawnOnGround() {
        return this.spawnOnGround;
    }

    public boolean isOverrideExsistingBlocks() {
        return this.overrideExsistingBlocks;
    }

    public boolean isAllowRotation() {
        return this.allowRotation;
    }

    public boolean isApplyPhysics() {
        return this.applyPhysics;
    }

    public boolean isApplyAir() {
        return this.applyAir;
    }

    public boolean isFixFlyingRoots() {
        return this.fixFlyingRoots;
    }

    public boolean isReplaceAir() {
        return this.replaceAir;
    }

    public int getMinY() {
        return this.minY;
    }

    public int getMaxY() {
        return this.maxY;
    }

    public double getMaxSlope() {
        return this.maxSlope;
    }

    public double getMinSlope() {
        return this.minSlope;
    }

    public double getTransitionClearance() {
        return this.transitionClearance;
    }

    public int getSnapToXGrid() {
        return this.snapToXGrid;
    }

    public int getSnapToYGrid() {
        return this.snapToYGrid;
    }

    public int getGridXOffset() {
        return this.gridXOffset;
    }

    public int getGridYOffset() {
        return this.gridYOffset;
    }

    public int getAnchorYOffset() {
        return this.anchorYOffset;
    }

    public Structure getStructureObject() {
        return this.structureObject;
    }

    /**
     * Null until resolveChestConfig or the setter has supplied a loot table.
     */
    public LootTable getChestConfigResolved() {
        return this.chestConfigResolved;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRawName(String rawName) {
        this.rawName = rawName;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public void setSize(StructureSize size) {
        this.size = size;
    }

    public void setProvider(StructureProvider provider) {
        this.provider = provider;
    }

    public void setType(StructureType type) {
        this.type = type;
    }

    public void setBlocksRequiredUnderneath(List<Material> blocksRequiredUnderneath) {
        this.blocksRequiredUnderneath = blocksRequiredUnderneath;
    }

    public void setBlacklistedDecoBlocks(List<Material> blacklistedDecoBlocks) {
        this.blacklistedDecoBlocks = blacklistedDecoBlocks;
    }

    public void setChestConfig(String chestConfig) {
        this.chestConfig = chestConfig;
    }

    public void setSpawnUnderWater(boolean spawnUnderWater) {
        this.spawnUnderWater = spawnUnderWater;
    }

    public void setSpawnOnGround(boolean spawnOnGround) {
        this.spawnOnGround = spawnOnGround;
    }

    public void setOverrideExsistingBlocks(boolean overrideExsistingBlocks) {
        this.overrideExsistingBlocks = overrideExsistingBlocks;
    }

    public void setAllowRotation(boolean allowRotation) {
        this.allowRotation = allowRotation;
    }

    public void setApplyPhysics(boolean applyPhysics) {
        this.applyPhysics = applyPhysics;
    }

    public void setApplyAir(boolean applyAir) {
        this.applyAir = applyAir;
    }

    public void setFixFlyingRoots(boolean fixFlyingRoots) {
        this.fixFlyingRoots = fixFlyingRoots;
    }

    public void setReplaceAir(boolean replaceAir) {
        this.replaceAir = replaceAir;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setMaxSlope(double maxSlope) {
        this.maxSlope = maxSlope;
    }

    public void setMinSlope(double minSlope) {
        this.minSlope = minSlope;
    }

    public void setTransitionClearance(double transitionClearance) {
        this.transitionClearance = transitionClearance;
    }

    public void setSnapToXGrid(int snapToXGrid) {
        this.snapToXGrid = snapToXGrid;
    }

    public void setSnapToYGrid(int snapToYGrid) {
        this.snapToYGrid = snapToYGrid;
    }

    public void setGridXOffset(int gridXOffset) {
        this.gridXOffset = gridXOffset;
    }

    public void setGridYOffset(int gridYOffset) {
        this.gridYOffset = gridYOffset;
    }

    public void setAnchorYOffset(int anchorYOffset) {
        this.anchorYOffset = anchorYOffset;
    }

    public void setStructureObject(Structure structureObject) {
        this.structureObject = structureObject;
    }

    public void setChestConfigResolved(LootTable chestConfigResolved) {
        this.chestConfigResolved = chestConfigResolved;
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as it is without a
     * checked throws clause. The RuntimeException return type lets callers write "throw
     * sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
