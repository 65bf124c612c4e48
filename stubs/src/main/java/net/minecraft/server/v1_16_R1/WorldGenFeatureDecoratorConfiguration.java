// Stand-in for the server internals' WorldGenFeatureDecoratorConfiguration (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenFeatureDecoratorConfiguration {
    public static final WorldGenFeatureDecoratorConfiguration f = new WorldGenFeatureDecoratorConfiguration();
}
