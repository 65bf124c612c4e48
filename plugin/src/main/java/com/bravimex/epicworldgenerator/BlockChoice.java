/*
 * Describes one candidate block for world generation: a material with optional data, block-state
 * tags, direction, chance and probability type, gated by lists of height, inclination and
 * relative-altitude conditions. matches() asks prepareConditions() whether any condition exists
 * and then requires every condition in every list to pass. prepareConditions() prepares each
 * condition once and caches its answer in transient flags. resolveBlockData() lazily builds and
 * caches Bukkit BlockData from the tags. A static counter gives each instance a creation-order id,
 * which compareTo() checks first.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.condition.EpicRelativeAltitudeCondition;

import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public final class BlockChoice
implements Serializable,
Comparable<BlockChoice> {
    public Material type = Material.AIR;
    public Integer data;
    /**
     * Property names mapped to values; serializeTags() renders them as key=value pairs for
     * Bukkit.createBlockData, truncating Double values to int.
     */
    public HashMap<String, Object> tags = new HashMap();
    public BlockFace direction;
    public List<HeightRangeFilter> heightConditions;
    public List<EpicRelativeAltitudeCondition> relativeAltitudeConditions;
    public List<InclinationCondition> inclinationsConditions;
    public Double chance;
    public ProbabilityType probabilityType;
    /**
     * Shared by all instances and incremented by every constructor that assigns an id, so ids
     * follow creation order.
     */
    private static int count;
    public transient int id = -1;
    /**
     * Cached answer of prepareConditions(): true only when at least one condition list is
     * non-empty.
     */
    private transient boolean conditionsBlock = false;
    /**
     * Set once prepareConditions() has run, so later calls return the cached answer without
     * preparing the conditions again.
     */
    private transient boolean compressed = false;
    public transient BlockData blockData;

    public BlockChoice(Material type) {
        this(type, null);
    }

    public BlockChoice(Material type, Integer data) {
        this.type = type;
        this.data = data;
        this.id = count++;
    }

    public BlockChoice() {
        this.id = count++;
    }

    /**
     * The data plus two int heights build one HeightRangeFilter from minHeight to maxHeight.
     */
    public BlockChoice(Material type, int data, int minHeight, int maxHeight) {
        this(type, data);
        this.heightConditions = new ArrayList<HeightRangeFilter>();
        this.heightConditions.add(new HeightRangeFilter(minHeight, maxHeight));
    }

    public BlockChoice(Material type, int data, int minHeight, int maxHeight, ProbabilityType pt) {
        this(type, data, minHeight, maxHeight);
        this.probabilityType = pt;
    }

    public BlockChoice(Material type, int minStartHeight, int minTerrainHeight, ProbabilityType pt) {
        this(type, minStartHeight, minTerrainHeight);
        this.probabilityType = pt;
    }

    /**
     * With two ints and no data this builds a relative-altitude condition and fixes data at 0; new
     * BlockChoice(STONE, 0, 30) resolves here, while new BlockChoice(STONE, 0.0, 30.0) resolves to
     * the inclination form.
     */
    public BlockChoice(Material type, int minStartHeight, int minTerrainHeight) {
        this(type, 0);
        this.relativeAltitudeConditions = new ArrayList<EpicRelativeAltitudeCondition>();
        this.relativeAltitudeConditions.add(new EpicRelativeAltitudeCondition(minStartHeight, minTerrainHeight));
    }

    public BlockChoice(Material type, int data, double min, double max) {
        this(type, data);
        this.inclinationsConditions = new ArrayList<InclinationCondition>();
        this.inclinationsConditions.add(new InclinationCondition(min, max));
    }

    public BlockChoice(Material type, double min, double max) {
        this(type);
        this.inclinationsConditions = new ArrayList<InclinationCondition>();
        this.inclinationsConditions.add(new InclinationCondition(min, max));
    }

    /**
     * The three lists are ANDed and each list needs all of its entries to pass; the same noise
     * value goes to every condition. A choice with no conditions matches everywhere.
     */
    public boolean matches(int height, double inclination, int relativeAltitude, double noise) {
        if (!this.prepareConditions()) {
            return true;
        }
        if (this.heightConditions != null) {
            for (HeightRangeFilter hc : this.heightConditions) {
                if (hc.matches(height, noise)) continue;
                return false;
            }
        }
        if (this.inclinationsConditions != null) {
            for (InclinationCondition ic : this.inclinationsConditions) {
                if (ic.matches(inclination, noise)) continue;
                return false;
            }
        }
        if (this.relativeAltitudeConditions != null) {
            for (EpicRelativeAltitudeCondition hc : this.relativeAltitudeConditions) {
                if (hc.matches(relativeAltitude, noise)) continue;
                return false;
            }
        }
        return true;
    }

    /**
     * Builds from the tags only while no BlockData is cached, so tag edits after the first success
     * are ignored. Invalid tags raise IllegalArgumentException, which is sent to CrashReporter as
     * a user mistake and leaves blockData null; with createDefault the plain material state is
     * then used.
     */
    public BlockData resolveBlockData(boolean createDefault) {
        if (this.blockData == null && this.tags != null && this.tags.size() > 0) {
            try {
                this.blockData = Bukkit.createBlockData(this.type, this.serializeTags());
            }
            catch (IllegalArgumentException e) {
                new CrashReporter("Invalid meta data for block", e, ReportType.USER_MISTAKE);
            }
        }
        if (createDefault && this.blockData == null) {
            this.blockData = Bukkit.createBlockData(this.type);
        }
        return this.blockData;
    }

    /**
     * Returns null when there are no tags or the tags were rejected, since no default is created
     * here.
     */
    public BlockData getBlockData() {
        return this.resolveBlockData(false);
    }

    /**
     * For tags {age=3.0, facing=north} this gives "[age=3,facing=north]" in HashMap iteration
     * order; a Double 2.7 becomes 2 because intValue() truncates.
     */
    private String serializeTags() {
        if (this.tags == null || this.tags.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, Object> e : this.tags.entrySet()) {
            // Checks whether anything follows the opening bracket yet, so commas go only between
            // pairs.
            if (!sb.toString().equals("[")) {
                sb.append(",");
            }
            Object value = e.getValue();
            if (value instanceof Double) {
                value = ((Double)value).intValue();
            }
            sb.append(e.getKey()).append("=").append(value);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Runs once per instance: conditions added to the lists after the first call are neither
     * prepared nor counted.
     */
    public boolean prepareConditions() {
        if (this.compressed) {
            return this.conditionsBlock;
        }
        this.conditionsBlock = false;
        // Set before the empty check so the "no conditions" answer is cached too.
        this.compressed = true;
        if ((this.heightConditions == null || this.heightConditions.size() == 0) && (this.inclinationsConditions == null || this.inclinationsConditions.size() == 0) && (this.relativeAltitudeConditions == null || this.relativeAltitudeConditions.size() == 0)) {
            return false;
        }
        if (this.heightConditions != null) {
            for (HeightRangeFilter hc : this.heightConditions) {
                hc.prepare();
            }
        }
        if (this.inclinationsConditions != null) {
            for (InclinationCondition ic : this.inclinationsConditions) {
                ic.prepare();
            }
        }
        if (this.relativeAltitudeConditions != null) {
            for (EpicRelativeAltitudeCondition hc : this.relativeAltitudeConditions) {
                hc.prepare();
            }
        }
        this.conditionsBlock = true;
        return true;
    }

    @Override
    public int compareTo(BlockChoice o) {
        // Returns 0 only for the same id and equal data. Other pairs are ordered by id, then by
        // data with null first.
        if (o.id != this.id) {
            return Integer.compare(this.id, o.id);
        }
        if (Objects.equals(o.data, this.data)) {
            return 0;
        }
        if (this.data == null || o.data == null) {
            return this.data == null ? -1 : 1;
        }
        return Integer.compare(this.data, o.data);
    }

    static {
        count = 0;
    }
}
