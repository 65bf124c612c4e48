/*
 * Serializable surface settings of a biome: a style, the depths of the surface and ground layers,
 * and block layers for each role, where each layer maps blocks to chances. setOverlayStyle records
 * the style and adds that style's default blocks to the existing layers without clearing them.
 * Calling it twice, or on layers that are already filled, therefore stacks entries instead of
 * replacing them.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.Material;

public class BiomeOverlay implements Serializable {

    public enum EpicOverlayStyle { DESERT, FOREST, STONE, NETHER }

    /**
     * Starts as FOREST with empty layers; the field initialisers do not call setOverlayStyle, so
     * the defaults only appear once it is called.
     */
    public EpicOverlayStyle overlayStyle = EpicOverlayStyle.FOREST;
    public int surfaceDepth = 1;
    public int groundDepth = 4;
    public BlockLayers surfaceBlocks = new BlockLayers();
    public BlockLayers groundBlocks = new BlockLayers();
    public BlockLayers oceanBlocks = new BlockLayers();
    public BlockLayers riverBlocks = new BlockLayers();
    public BlockLayers beachBlocks = new BlockLayers();
    public BlockLayers slabBlocks = new BlockLayers();
    public BlockLayers stairBlocks = new BlockLayers();
    public EpicBlock leavesBlock;

    public void setOverlayStyle(EpicOverlayStyle style) {
        this.overlayStyle = style;
        if (style == EpicOverlayStyle.DESERT) {
            surfaceBlocks.addBlock(new EpicBlock(Material.SAND), 1.0, 1);
            // The desert surface is four blocks deep, over three blocks of sandstone ground.
            surfaceDepth = 4;
            groundBlocks.addBlock(new EpicBlock(Material.SANDSTONE), 1.0, 1);
            groundDepth = 3;
            beachBlocks.add(new BiomeOverlayClosure(this));
        } else if (style == EpicOverlayStyle.FOREST) {
            leavesBlock = new EpicBlock(Material.LEAVES, 0, 0.45, 0.6);
            // Each closure is itself a TreeMap layer, appended after any layers already present.
            surfaceBlocks.add(new BiomeOverlayClosure2(this));
            surfaceBlocks.add(new BiomeOverlayClosure3(this));
            surfaceBlocks.add(new BiomeOverlayClosure4(this));
            groundBlocks.add(new BiomeOverlayClosure5(this));
            groundBlocks.add(new BiomeOverlayClosure6(this));
            groundBlocks.add(new BiomeOverlayClosure7(this));
            riverBlocks.add(new BiomeOverlayClosure8(this));
            beachBlocks.add(new BiomeOverlayClosure9(this));
        } else if (style == EpicOverlayStyle.STONE) {
            // Stone style puts stone as the only first-layer entry of surface and ground and
            // leaves both depths as they were.
            surfaceBlocks.addBlock(new EpicBlock(Material.STONE), 1.0, 1);
            groundBlocks.addBlock(new EpicBlock(Material.STONE), 1.0, 1);
        } else if (style == EpicOverlayStyle.NETHER) {
            // Nether layers are appended the same way as the forest ones, one closure per layer.
            surfaceBlocks.add(new BiomeOverlayClosure10(this));
            surfaceBlocks.add(new BiomeOverlayClosure11(this));
            surfaceBlocks.add(new BiomeOverlayClosure12(this));
            surfaceBlocks.add(new BiomeOverlayClosure13(this));
            groundBlocks.add(new BiomeOverlayClosure14(this));
            groundBlocks.add(new BiomeOverlayClosure15(this));
            groundBlocks.add(new BiomeOverlayClosure16(this));
            beachBlocks.add(new BiomeOverlayClosure17(this));
        }
    }

    /**
     * Index 0 holds layer 1. A TreeMap without a comparator needs comparable keys, so EpicBlock
     * must be comparable or put throws.
     */
    public static class BlockLayers extends ArrayList<TreeMap<EpicBlock, Double>> {

        /**
         * Layers are numbered from 1: missing layers are first created empty, so addBlock(b, 0.5,
         * 3) on an empty list makes three maps and puts b in the third. Adding the same block
         * again replaces its chance, and a layer below 1 throws from get.
         */
        public void addBlock(EpicBlock block, double chance, int layer) {
            while (size() < layer) {
                add(new TreeMap<EpicBlock, Double>());
            }
            get(layer - 1).put(block, chance);
        }
    }
}
