// Stand-in for Minecraft server's MathHelper (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class MathHelper {
    public static int a(String value, int fallback, int min) {
        try {
            return Math.max(min, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
