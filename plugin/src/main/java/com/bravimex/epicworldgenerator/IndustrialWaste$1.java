/*
 * Sets up IndustrialWaste as a forest-type biome with a stone overlay, with desert as its only
 * native biome. initialize turns off caves, mineshafts and both kinds of lake. It then replaces
 * the ground material list with six entries and adds surface and ocean overlay blocks. The ground
 * chances add up to 1.0, which is what the chance walk in IndustrialWaste$0.prepare expects.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.biome.BiomeSettings;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;
import com.bravimex.epicworldgenerator.settings.subsettings.StoneMixSetting;

import java.util.Arrays;
import java.util.List;

import bravimex.THash;

import org.bukkit.Material;
import org.bukkit.block.Biome;

class IndustrialWaste$1 extends BiomeSettings {
   final IndustrialWaste outer;

   IndustrialWaste$1(IndustrialWaste waste) {
      this.outer = waste;
   }

   @Override
   public String getBiomeName() {
      return null;
   }

   @Override
   public EpicBiomes.EpicBiomeType getBiomeType() {
      return EpicBiomes.EpicBiomeType.FOREST;
   }

   @Override
   public BiomeOverlay.EpicOverlayStyle getOverlayStyle() {
      return BiomeOverlay.EpicOverlayStyle.STONE;
   }

   @Override
   public List<NativeBiomeSetting> getNativeBiomes() {
      // Desert at weight 1.0 is the only native biome.
      return Arrays.asList(new NativeBiomeSetting(Biome.DESERT, 1.0D));
   }

   @Override
   protected void initialize() {
      int controlFlag = AboundenMine.controlFlag;
      this.useCaves = false;
      this.useMineShafts = false;
      this.useLavaLakes = false;
      this.useWaterLakes = false;
      // Clearing first leaves the list holding only the six entries below, even if initialize runs
      // more than once.
      this.groundMaterials.clear();
      // The running totals are 0.2, 0.4, 0.6, 0.8, 0.95 and 1.0, so a roll of 0.97 picks glowstone
      // and no roll falls through to the fallback.
      this.groundMaterials.add(new StoneMixSetting(Material.STONE, (byte)0, 0.2D));
      this.groundMaterials.add(new StoneMixSetting(Material.COBBLESTONE, (byte)0, 0.2D));
      this.groundMaterials.add(new StoneMixSetting(Material.MOSSY_COBBLESTONE, (byte)0, 0.2D));
      this.groundMaterials.add(new StoneMixSetting(Material.SMOOTH_BRICK, (byte)0, 0.2D));
      this.groundMaterials.add(new StoneMixSetting(Material.SMOOTH_BRICK, (byte)1, 0.15D));
      this.groundMaterials.add(new StoneMixSetting(Material.GLOWSTONE, (byte)1, 0.05D));
      // Four surface blocks at an equal weight of 0.25 each.
      this.overlaySettings.surfaceBlocks.addBlock(new EpicBlock(Material.STAINED_CLAY, 12), 0.25D, 1);
      this.overlaySettings.surfaceBlocks.addBlock(new EpicBlock(Material.STONE, 0), 0.25D, 1);
      this.overlaySettings.surfaceBlocks.addBlock(new EpicBlock(Material.DIRT, 2), 0.25D, 1);
      this.overlaySettings.surfaceBlocks.addBlock(new EpicBlock(Material.COBBLESTONE, 0), 0.25D, 1);
      this.overlaySettings.oceanBlocks.addBlock(new EpicBlock(Material.OBSIDIAN, 1, 25, 25), 0.5D, 1);
      // A zero flag ends here; any other value toggles THash.flipped on each call.
      if (controlFlag == 0) {
         return;
      }

      THash.flipped = !THash.flipped;
   }
}
