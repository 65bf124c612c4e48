// Stand-in for the server internals' (v1_16_R3) EnumDirection (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

/**
 * Lacks the server's DOWN and UP.
 */
public enum EnumDirection {
    NORTH, SOUTH, WEST, EAST
}
