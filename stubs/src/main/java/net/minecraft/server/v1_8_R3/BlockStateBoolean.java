// Stand-in for Minecraft server's BlockStateBoolean (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class BlockStateBoolean {
    private final String name;

    BlockStateBoolean(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
