// Stand-in for Minecraft server's IBlockData (v1_9_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;
import java.util.Map;

public class IBlockData {
    private final Block block;
    final int data;
    private final Map<BlockStateBoolean, Boolean> states = new HashMap<>();

    IBlockData(Block block, int data) {
        this.block = block;
        this.data = data;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * Accepts any state; the server throws for absent ones.
     */
    public IBlockData set(BlockStateBoolean state, boolean value) {
        IBlockData copy = new IBlockData(block, data);
        copy.states.putAll(states);
        copy.states.put(state, value);
        return copy;
    }
}
