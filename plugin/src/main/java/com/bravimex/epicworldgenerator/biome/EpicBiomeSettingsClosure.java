/*
 * Package-private list filled at construction with twelve EpicOre entries, each built from a
 * Material id, a data byte and four numbers, in a fixed order.
 */
package com.bravimex.epicworldgenerator.biome;

import com.bravimex.epicworldgenerator.generator.EpicOre;

import java.util.ArrayList;

import bravimex.THash;

import org.bukkit.Material;

final class EpicBiomeSettingsClosure extends ArrayList<EpicOre> {
	EpicBiomeSettingsClosure() {
		add(new EpicOre(Material.DIRT.getId(), (byte) 0,33,10,0,256));
		add(new EpicOre(Material.GRAVEL.getId(), (byte) 0,33,8,0,256));
		add(new EpicOre(Material.STONE.getId(), (byte) 1,33,10,0,80));
		add(new EpicOre(Material.STONE.getId(), (byte) 3,33,10,0,80));
		add(new EpicOre(Material.STONE.getId(), (byte) 5,33,10,0,80));
		add(new EpicOre(Material.COAL_ORE.getId(), (byte) 0,17,20,0,128));
		add(new EpicOre(Material.IRON_ORE.getId(), (byte) 0,9,20,0,64));
		add(new EpicOre(Material.GOLD_ORE.getId(), (byte) 0,9,2,0,32));
		add(new EpicOre(Material.REDSTONE_ORE.getId(), (byte) 0,8,8,0,16));
		add(new EpicOre(Material.DIAMOND_ORE.getId(), (byte) 0,8,1,0,16));
		add(new EpicOre(Material.LAPIS_ORE.getId(), (byte) 0,7,1,0,32));
		add(new EpicOre(Material.EMERALD_ORE.getId(), (byte) 0,4,2,4,32));
		// When EpicBiomeSettings.state is non-zero, each construction flips the static
		// THash.toggled, so an even number of constructions leaves the flag as it was.
		if (EpicBiomeSettings.state != 0) {
			THash.toggled = !THash.toggled;
		}
	}
}
