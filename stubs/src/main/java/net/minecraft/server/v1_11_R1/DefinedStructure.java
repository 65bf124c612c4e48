// Stand-in for Minecraft server's DefinedStructure (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefinedStructure {
    private final String author;
    final Map<BlockPosition, IBlockData> blocks = new LinkedHashMap<>();

    public DefinedStructure(String author) {
        this.author = author;
    }

    public String b() {
        return author;
    }

    /**
     * Only the ignored block is honoured here; mirror, rotation and the other settings have no
     * effect.
     */
    public void a(World world, BlockPosition origin, DefinedStructureInfo info) {
        for (Map.Entry<BlockPosition, IBlockData> e : blocks.entrySet()) {
            if (info.ignoredBlock != null && e.getValue().getBlock() == info.ignoredBlock) {
                continue;
            }
            BlockPosition p = e.getKey();
            world.setTypeAndData(new BlockPosition(origin.getX() + p.getX(), origin.getY() + p.getY(), origin.getZ() + p.getZ()), e.getValue(), 2);
        }
    }
}
