/*
 * Holds blocks in numbered tiers and picks a block for a position by chance; each tier is a
 * TreeMap from block to chance. Blocks are added through addChance or setChanceAt. setType must
 * then run to turn every tier into a running-total table in conditionBlocks. pickRandom reads
 * those tables tier by tier and returns the first block that wins its roll and matches the
 * position. toBlockLists copies the tiers into a TierList and writes each chance onto its block.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public final class ChanceTierList extends ArrayList<TreeMap<BlockChoice, Double>> implements Serializable {

    public transient OverlayRole type;

    /**
     * Holds one running-total entry set per tier and is rebuilt by setType. It is null before the
     * first setType call, so pickRandom needs setType to run first.
     */
    private transient ArrayList<Set<Entry<Double, BlockChoice>>> conditionBlocks;
    private transient int mapIndex = 0;

    public void addChance(BlockChoice block, double chance){
        // Blocks whose prepareConditions call returns true go to tier 3, and the rest go to tier
        // 5.
        if(block.prepareConditions())
            setChanceAt(block, chance, 3);
        else
            setChanceAt(block, chance, 5);
    }

    public TierList toBlockLists(){
        TierList list = new TierList();
        for(TreeMap<BlockChoice, Double> map : this){
            ArrayList<BlockChoice> subList = new ArrayList<BlockChoice>();
            for(Entry<BlockChoice, Double> entry : map.entrySet()){
                // Writes the chance into the shared BlockChoice object itself, so the block keeps
                // the value after the copy.
                entry.getKey().chance = entry.getValue();
                subList.add(entry.getKey());
            }
            list.add(subList);
        }
        return list;
    }

    public void setChanceAt(BlockChoice key, double chance, int tier){
        // Tiers are 1-based: the list is padded with empty maps until it has at least tier
        // entries, so an empty list with tier 3 gets three maps and uses index 2. A tier of 0 or
        // below fails at get.
        if(size() <= tier)
            for(int i = size(); i < tier; i++)
                add(new TreeMap<BlockChoice, Double>());
        TreeMap<BlockChoice, Double> map = get(tier-1);
        // Writes only when the block is new to this tier or its chance has changed.
        if(!map.containsKey(key) || map.get(key).doubleValue() != chance){
            map.put(key, chance);
            set(tier-1, map);
        }
    }

    /**
     * The block leaves every tier; tier 1 (index 0) is created empty when the list has no tiers yet.
     */
    public void removeEntry(BlockChoice key){
        for(TreeMap<BlockChoice, Double> tier : this) tier.remove(key);
        TreeMap<BlockChoice, Double> map = (size()==0 ? null : get(0));
        if(map == null) map = new TreeMap<BlockChoice, Double>();
        map.remove(key);
        if(size()==0)
            add(map);
        else
            set(0, map);
    }

    public Set<Entry<BlockChoice, Double>> firstTierEntries(){
        TreeMap<BlockChoice, Double> map = (size()==0 ? null : get(0));
        // Without tiers this returns a fresh empty set so callers can still iterate; nothing
        // written to that set reaches the list.
        if(map == null) return new TreeMap<BlockChoice, Double>().entrySet();
        return map.entrySet();
    }

    public void setType(OverlayRole type){
        this.type = type;
        conditionBlocks = new ArrayList<Set<Entry<Double, BlockChoice>>>();
        for(TreeMap<BlockChoice, Double> map : this)
            conditionBlocks.add(buildCumulative(map).entrySet());
    }

    // Takes the entries from highest to lowest chance and keys each block by the running chance total.
    public TreeMap<Double, BlockChoice> buildCumulative(TreeMap<BlockChoice, Double> map){
        TreeMap<Double, BlockChoice> cumulative = new TreeMap<Double, BlockChoice>();
        double cumulate = 0;
        // Each pass adds the highest-chance block not yet placed, and a tie keeps the earlier
        // block in map order. With chances A 0.5, B 0.2 and C 0.3, the keys are 0.5 for A, 0.8 for
        // C and 1.0 for B.
        for(int i = 0; i < map.entrySet().size(); i++){
            Entry<BlockChoice, Double> highest = null;
            for(Entry<BlockChoice, Double> entry : map.entrySet()){
                if(cumulative.containsValue(entry.getKey())) continue;
                if(highest == null){
                    highest = entry;
                    continue;
                }
                if(highest.getValue().doubleValue() < entry.getValue().doubleValue())
                    highest = entry;
            }
            if(highest != null){
                cumulate = cumulate + highest.getValue();
                cumulative.put(cumulate, highest.getKey());
            }
        }
        return cumulative;
    }

    /**
     * Builds running totals the same way as buildCumulative, over tier 1 only. Unless allElements
     * is set, only blocks whose prepareConditions result equals preparedConditions take part, and
     * passes that find nothing add nothing.
     */
    public TreeMap<Double, BlockChoice> buildFilteredCumulative(boolean allElements, boolean preparedConditions){
        TreeMap<Double, BlockChoice> cumulative = new TreeMap<Double, BlockChoice>();
        double cumulate = 0;
        for(int i = 0; i < firstTierEntries().size(); i++){
            Entry<BlockChoice, Double> highest = null;
            for(Entry<BlockChoice, Double> entry : firstTierEntries()){
                if(!allElements){
                    if(preparedConditions && !entry.getKey().prepareConditions()) continue;
                    if(!preparedConditions && entry.getKey().prepareConditions()) continue;
                }
                if(cumulative.containsValue(entry.getKey())) continue;
                if(highest == null){
                    highest = entry;
                    continue;
                }
                if(highest.getValue().doubleValue() < entry.getValue().doubleValue())
                    highest = entry;
            }
            if(highest != null){
                cumulate = cumulate + highest.getValue();
                cumulative.put(cumulate, highest.getKey());
            }
        }
        return cumulative;
    }

    public BlockChoice pickRandom(int x, double y, int z, double chance, Random random){
        // Tiers are tried in order and each tier's entries in ascending total, so earlier tiers
        // win; the result is null when no block passes.
        for(Set<Entry<Double, BlockChoice>> entries : conditionBlocks){
            double previous = 0;
            for(Map.Entry<Double, BlockChoice> entry : entries){
                boolean prepared = entry.getValue().prepareConditions();
                // Blocks with conditions roll against their own slice of the total; the rest compare with the given chance.
                if((prepared && entry.getKey() - previous > random.nextDouble()) ||
                        (!prepared && entry.getKey() > chance)) {
                    if (entry.getValue().matches(x, y, z, chance))
                        return entry.getValue();
                }
                previous = entry.getKey();
            }
        }
        return null;
    }

    /**
     * Picks with a random seeded by the group number, so every column of one group gets the same
     * block.
     */
    public BlockChoice pickForGroup(int x, double y, int z, double chance, Random random, int group){
        Random groupRandom = new Random(group);
        // The chance and every later roll come from the generator seeded by the group, so the
        // rolls repeat for each call with the same group.
        return pickRandom(x, y, z, groupRandom.nextDouble(), groupRandom);
    }
}
