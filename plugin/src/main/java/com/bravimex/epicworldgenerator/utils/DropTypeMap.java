package com.bravimex.epicworldgenerator.utils;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Lookup table from a Material constant to its paired constant
 * (e.g. MELON to MELON_SLICE, CARROT to CARROTS).
 */
final class DropTypeMap extends HashMap<Material, Material> {
  DropTypeMap() {
    this.put(Material.MELON, Material.MELON_SLICE);
    this.put(Material.CARROT, Material.CARROTS);
    this.put(Material.POTATO, Material.POTATOES);
    this.put(Material.BEETROOT, Material.BEETROOTS);
    this.put(Material.BROWN_MUSHROOM, Material.BROWN_MUSHROOM_BLOCK);
    this.put(Material.BRICK, Material.BRICKS);
    this.put(Material.RED_MUSHROOM, Material.RED_MUSHROOM_BLOCK);
    this.put(Material.MAP, Material.FILLED_MAP);
    this.put(Material.NETHER_BRICK, Material.NETHER_BRICKS);
  }
}
