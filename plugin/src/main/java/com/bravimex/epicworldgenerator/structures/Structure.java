/*
 * Contract for a named structure that builds itself at a position through a BlockEditor.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.EpicWorld;

import java.util.Random;

public interface Structure {
   String getStructureName();

   void generate(StructureSettings2 structureSettings, EpicWorld world, BlockEditor editor, Random random, int x, int y, int z);
}
