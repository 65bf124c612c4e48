// Stand-in for Minecraft server's IDataManager (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class IDataManager {
    private final DefinedStructureManager structures = new DefinedStructureManager();

    public DefinedStructureManager h() {
        return structures;
    }
}
