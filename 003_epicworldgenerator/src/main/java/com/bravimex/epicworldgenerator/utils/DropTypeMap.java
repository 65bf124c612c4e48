package com.bravimex.epicworldgenerator.utils;

import java.util.HashMap;

/**
 * Lookup table from a StructureProvider constant to its paired constant
 * (e.g. MELON to MELON_SLICE, CARROT to CARROTS).
 */
final class DropTypeMap extends HashMap<StructureProvider, StructureProvider> {
  DropTypeMap() {
    this.put(StructureProvider.MELON, StructureProvider.MELON_SLICE);
    this.put(StructureProvider.CARROT, StructureProvider.CARROTS);
    this.put(StructureProvider.POTATO, StructureProvider.POTATOES);
    this.put(StructureProvider.BEETROOT, StructureProvider.BEETROOTS);
    this.put(StructureProvider.BROWN_MUSHROOM, StructureProvider.BROWN_MUSHROOM_BLOCK);
    this.put(StructureProvider.BRICK, StructureProvider.BRICKS);
    this.put(StructureProvider.RED_MUSHROOM, StructureProvider.RED_MUSHROOM_BLOCK);
    this.put(StructureProvider.MAP, StructureProvider.FILLED_MAP);
    this.put(StructureProvider.NETHER_BRICK, StructureProvider.NETHER_BRICKS);
  }
}
