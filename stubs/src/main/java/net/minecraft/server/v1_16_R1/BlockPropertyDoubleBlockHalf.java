// Stand-in for the server internals' BlockPropertyDoubleBlockHalf (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public enum BlockPropertyDoubleBlockHalf { UPPER, LOWER }
