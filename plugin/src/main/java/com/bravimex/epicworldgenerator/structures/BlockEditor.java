/*
 * Declares the block operations that structure code uses to read and change world blocks by
 * coordinate: column and placement checks, top-height lookup, single-block writes with or without
 * physics, replacement, clearing and region fills. Subclasses supply the storage behind each call.
 */
package com.bravimex.epicworldgenerator.structures;

import org.bukkit.Material;

public abstract class BlockEditor {
   /**
    * Returns its argument unchanged.
    */
   public static String decodeString(String s) { return s; }
   public abstract boolean isColumnClear(int x, int z);

   public abstract boolean canPlaceAt(int x, int z, boolean allowWater);

   public abstract void setBlock(int x, int y, int z, Material material, boolean applyPhysics);

   public abstract void setBlockWithUpdate(int x, int y, int z, Material material, boolean applyPhysics, int data);

   public abstract void replaceBlock(int x, int y, int z, Material material, boolean applyPhysics);

   public abstract Material getBlockType(int x, int y, int z);

   public abstract void clearBlock(int x, int y, int z);

   public abstract int getTopY(int x, int z);

   public abstract void fillRegion(int x, int y, int z, int width, int height, boolean applyPhysics);

   public abstract void setBlockType(int x, int y, int z, Material material, boolean applyPhysics);
}
