/*
 * Holds only a reference to an NbtWorldReader, set once in the constructor; the per-file lists in
 * readWorld are typed to hold these entries.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

final class NbtWorldReaderEntry {
   final NbtWorldReader outer;

   NbtWorldReaderEntry(NbtWorldReader reader) {
      this.outer = reader;
   }
}
