// Stand-in for the server internals' (v1_16_R3) Block (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the server, which fixes state IDs when its registry is built and knows tile-entity blocks
 * by their class, this stub numbers states in the order getCombinedId first sees them and picks
 * tile entities by name.
 */
public class Block {
    private static final Map<String, Block> BY_NAME = new HashMap<>();
    private static final List<IBlockData> STATE_IDS = new ArrayList<>();
    private final String name;
    private final Material material;
    private final boolean tileEntity;
    private final IBlockData blockData;

    private Block(String name, Material material) {
        this.name = name;
        this.material = material;
        this.tileEntity = name.endsWith("chest") || name.equals("spawner") || name.endsWith("furnace") || name.equals("barrel") || name.endsWith("sign") || name.equals("hopper") || name.equals("dispenser") || name.equals("dropper");
        this.blockData = new IBlockData(this, new HashMap<>());
    }

    /** Looks a block up by its key, registering it with the given material the first time. */
    public static synchronized Block a(String name, Material material) {
        return BY_NAME.computeIfAbsent(name, n -> new Block(n, material));
    }

    public static synchronized int getCombinedId(IBlockData data) {
        int id = STATE_IDS.indexOf(data);
        if (id < 0) { STATE_IDS.add(data); id = STATE_IDS.size() - 1; }
        return id;
    }

    public static synchronized IBlockData getByCombinedId(int id) {
        if (STATE_IDS.isEmpty()) getCombinedId(Blocks.AIR.getBlockData());
        return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.AIR.getBlockData();
    }

    public IBlockData getBlockData() { return blockData; }
    public String getName() { return name; }
    public Material getMaterial() { return material; }
    public boolean isTileEntity() { return tileEntity; }
    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
