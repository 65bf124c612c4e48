// Stand-in for the server internals' WorldGenDecoratorFrequencyConfiguration (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldGenDecoratorFrequencyConfiguration {
    public final int count;
    public WorldGenDecoratorFrequencyConfiguration(int count) { this.count = count; }
}
