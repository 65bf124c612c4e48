// Stand-in for the server internals' Block (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Block {
    private static final List<Block> BY_ID = new ArrayList<>();
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();
    private final String name;
    private final int id;
    private final IBlockData blockData;

    private Block(String name) { this.name = name; this.id = BY_ID.size(); this.blockData = new IBlockData(this, java.util.Collections.emptyMap()); }

    /** The block of a registry name, registered on first use. */
    public static synchronized Block byName(String name) {
        // Any unknown name makes a new block here; the game's block registry is fixed and gives
        // air for an unknown key.
        return BY_NAME.computeIfAbsent(name, n -> { Block b = new Block(n); BY_ID.add(b); return b; });
    }
    public static synchronized IBlockData getByCombinedId(int combined) {
        // Keeps the low 12 bits as a block id, one state per block; the game numbers every block
        // state.
        int id = combined & 0xFFF;
        return id < BY_ID.size() ? BY_ID.get(id).getBlockData() : byName("air").getBlockData();
    }
    public static int getCombinedId(IBlockData data) { return data.getBlock().id; }
    public IBlockData getBlockData() { return blockData; }
    public String getName() { return name; }
    Material material() { return name.endsWith("air") ? Material.AIR : name.equals("water") || name.equals("lava") ? Material.LIQUID : Material.SOLID; }
    int light() { return name.equals("lava") || name.equals("glowstone") || name.contains("lantern") || name.equals("shroomlight") || name.equals("jack_o_lantern") ? 15 : name.contains("torch") ? 14 : 0; }
    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
