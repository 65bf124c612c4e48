// Stand-in for the server internals' EnumDirection (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public enum EnumDirection { NORTH, EAST, SOUTH, WEST }
