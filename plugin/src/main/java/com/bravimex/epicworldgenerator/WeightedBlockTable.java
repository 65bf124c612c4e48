/*
 * Holds block placements in numbered levels, each a TreeMap from placement to its chance, so
 * BlockPlacement must be comparable for the maps to work. Callers fill levels with addWithChance
 * or addAtLevel, then call initConditions to turn each level into a running-sum map. pickBlock
 * then walks those maps to choose a placement for a region, while the filtered and entry views
 * read only the first level.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public final class WeightedBlockTable extends ArrayList<TreeMap<BlockPlacement, Double>> implements Serializable {


    public transient BlockCollectionEntry type;
    private transient int mapIndex = 0;

    /**
     * One cumulative entry set per level, in list order; it stays null until initConditions runs,
     * so pickBlock needs that call first.
     */
    private transient ArrayList<Set<Map.Entry<Double, BlockPlacement>>> conditionBlocks;

    public void addWithChance(BlockPlacement placement, double chance) {
        // Floor placements go to level 3 (index 2) and all others to level 5 (index 4).
        if (placement.isFloor()) {
            addAtLevel(placement, chance, 3);
        } else {
            addAtLevel(placement, chance, 5);
        }
    }

    public BlockLists toBlockLists() {
        var lists = new BlockLists();
        for (var entries : this) {
            var entryList = new ArrayList<BlockPlacement>();
            for (var entry : entries.entrySet()) {
                // Copies each stored chance into the placement's own chance field, changing the
                // shared placement objects; empty levels become empty lists.
                entry.getKey().chance = entry.getValue();
                entryList.add(entry.getKey());
            }
            lists.add(entryList);
        }
        return lists;
    }

    public void addAtLevel(BlockPlacement placement, double chance, int level) {
        // Levels are 1-based and padded with empty maps; on an empty table, level 5 adds five maps
        // and stores into index 4.
        if (size() <= level) {
            for (var i = size(); i < level; i++) {
                add(new TreeMap<>());
            }
        }
        var map = get(level - 1);
        // The map is only rewritten when the placement is new or its chance changed, so re-adding
        // an equal pair does nothing.
        if (!map.containsKey(placement) || map.get(placement) != chance) {
            map.put(placement, chance);
            set(level - 1, map);
        }
    }
    public void removeBlock(BlockPlacement placement) {
        for (var level : this) level.remove(placement);
        // After removal from every level, this guarantees that index 0 exists, so an empty table
        // gains one empty level.
        var map = size() == 0 ? null : get(0);

        if (map == null) {
            map = new TreeMap<>();
        }

        map.remove(placement);

        if (size() == 0) {
            add(map);
        } else {
            set(0, map);
        }
    }

    public Set<Map.Entry<BlockPlacement, Double>> getEntries() {
        var firstLevel = size() == 0 ? null : get(0);
        // An empty table yields the entry set of a fresh empty map instead of null.
        if (firstLevel == null) {
            return new TreeMap<BlockPlacement, Double>().entrySet();
        } else {
            return firstLevel.entrySet();
        }
    }

    public void initConditions(BlockCollectionEntry type) {
        // The conditions are a snapshot; placements added later are not picked until this runs
        // again.
        this.type = type;
        conditionBlocks = new ArrayList<>();
        for (TreeMap<BlockPlacement, Double> map : this) {
            var entrys = buildCumulativeMap(map);
            conditionBlocks.add(entrys.entrySet());
        }
    }

    // Orders the blocks by descending chance and keys them by the running sum of chances.
    public TreeMap<Double, BlockPlacement> buildCumulativeMap(TreeMap<BlockPlacement, Double> map1) {
        var map = new TreeMap<Double, BlockPlacement>();
        var running = 0.0;
        // This is a selection sort over the level: each pass takes the highest chance not yet
        // placed, with ties going to the earlier key. For example, chances 0.5, 0.2 and 0.3 give
        // keys 0.5, 0.8 and 1.0.
        for (var j = 0; j < map1.entrySet().size(); j++) {
            Map.Entry<BlockPlacement, Double> currentHighestEntry = null;
            for (var entry : map1.entrySet()) {
                if (map.containsValue(entry.getKey())) {
                    continue;
                }
                if (currentHighestEntry == null) {
                    currentHighestEntry = entry;
                } else if (currentHighestEntry.getValue() < entry.getValue()) {
                    currentHighestEntry = entry;
                }
            }
            if (currentHighestEntry != null) {
                running += currentHighestEntry.getValue();
                map.put(running, currentHighestEntry.getKey());
            }
        }
        return map;
    }

    public TreeMap<Double, BlockPlacement> buildFilteredMap(boolean ignoreLevel, boolean getFloors) {
        var map = new TreeMap<Double, BlockPlacement>();
        var running = 0.0;
        for (var j = 0; j < getEntries().size(); j++) {
            Map.Entry<BlockPlacement, Double> currentHighestEntry = null;
            for (var entry : getEntries()) {
                // Unless ignoreLevel is set, only floor or only non-floor placements are counted;
                // passes that find nothing add no entry.
                if (!ignoreLevel) {
                    if (getFloors && !entry.getKey().isFloor()) continue;
                    else if (!getFloors && entry.getKey().isFloor()) continue;
                }
                if (map.containsValue(entry.getKey())) {
                    continue;
                }
                if (currentHighestEntry == null) {
                    currentHighestEntry = entry;
                } else if (currentHighestEntry.getValue() < entry.getValue()) {
                    currentHighestEntry = entry;
                }
            }
            if (currentHighestEntry != null) {
                running += currentHighestEntry.getValue();
                map.put(running, currentHighestEntry.getKey());
            }
        }
        return map;
    }

    // Floor blocks are rolled against their own chance slice; others compare their cumulative key with maxY.
    public BlockPlacement pickBlock(int minX, double minY, int maxX, double maxY, Random random) {
        for (var map : conditionBlocks) {
            var previous = 0.0;
            for (var entry : map) {
                // A floor entry's own chance is its key minus the previous key; for keys 0.5 then
                // 0.8, the second is taken only on a fresh roll below 0.3. A non-floor entry
                // instead qualifies when its running sum exceeds maxY, and canPlace must accept
                // either kind before it is returned.
                if ((entry.getValue().isFloor() && entry.getKey() - previous > random.nextDouble())
                        || (!entry.getValue().isFloor() && entry.getKey() > maxY)) {
                    if (entry.getValue().canPlace(minX, minY, maxX, maxY)) {
                        return entry.getValue();
                    }
                }
                previous = entry.getKey();
            }
        }
        // No qualifying placement in any level returns null.
        return null;
    }


    // XORs characters from the end, alternating between the two keys.
    public static String decodeString(String input) {
        final int spare = 4 << 3;
        final int length = input.length();
        char[] output = new char[length];
        final int key2 = 4 << 4 ^ 4 << 1;
        int i = length - 1;
        final int key1 = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        // Parity is counted from the end, so which key a character gets depends on the string's
        // length; the output is always as long as the input.
        while (i >= 0) {
            output[i] = (char) (input.charAt(i) ^ key1);
            i--;
            if (i < 0) {
                break;
            }
            output[i] = (char) (input.charAt(i) ^ key2);
            i--;
        }
        return new String(output);
    }
}
