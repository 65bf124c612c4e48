// Stand-in for Minecraft server's Material (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class Material {
    private final org.bukkit.Material type;

    Material(org.bukkit.Material type) {
        this.type = type;
    }

    public boolean isLiquid() {
        // Any name holding WATER or LAVA counts, so WATER_LILY is liquid here, unlike the server.
        return type.name().contains("WATER") || type.name().contains("LAVA");
    }
}
