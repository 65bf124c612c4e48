/*
 * Declares placement steps: preparing a position, supplying block data by index, and placing or
 * pasting through a BlockEditor with rotation.
 */
package com.bravimex.epicworldgenerator.structures;

import org.bukkit.block.data.BlockData;

public abstract class StructurePlacer {
   public abstract void prepareAt(int x, int y, int z);

   public abstract void placeBlockData(BlockData data, int index);

   public abstract void placeStructure(BlockEditor editor, int x, int y, int z, int rotation);

   public abstract void pasteStructure(BlockEditor editor, int x, int y, int z, int rotation);
}
