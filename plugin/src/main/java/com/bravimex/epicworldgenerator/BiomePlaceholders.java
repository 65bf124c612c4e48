/*
 * Registers a PlaceholderAPI replacer that turns a player's position into a biome name. Worlds
 * listed in the config as using the default generator return an empty string first. For worlds
 * that EpicAPI knows, the native world API gives the BiomeSource for the player's block column,
 * which reads the biome there and may add a suffix when trySetBiome succeeds. Other worlds get the
 * block's own biome text with its first letter upper-cased.
 */
package com.bravimex.epicworldgenerator;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import org.bukkit.World;

import java.util.HashMap;

public class BiomePlaceholders {

    private static final String placeholderId = "";

    private static HashMap<EpicBiome, String> biomeNames = new HashMap<>();

    public static void register() {

        // The plugin instance is passed as the owner of the replacer, under placeholderId.
        PlaceholderAPI.registerPlaceholder(EpicWorldGenerator.getInstance(), placeholderId,
                new PlaceholderReplacer() {

                    private static final String suffix = "";

                    @Override
                    public String onPlaceholderReplace(PlaceholderReplaceEvent placeholderReplaceEvent) {
                        World world = placeholderReplaceEvent.getPlayer().getLocation().getWorld();
                        EpicWorld worldAPI = EpicAPI.getEpicWorld(world);
                        // This check comes after the EpicWorld lookup but before any generator
                        // query, so listed worlds return empty even when EpicAPI knows them.
                        if (ConfigStore.getConfig().getWorldsWithDefaultWG().contains(placeholderReplaceEvent.getPlayer().getWorld().getName())) {
                            return "";
                        }
                        if (worldAPI != null) {
                            String suff = "";

                            // The block X and Z of the player's location are read again for each
                            // of the three calls, so all three refer to the same column.
                            BiomeSource biomeSource = EpicWorldGenerator.nativeWorldApi.getGeneratorAt(world, placeholderReplaceEvent.getPlayer().getLocation().getBlockX(), placeholderReplaceEvent.getPlayer().getLocation().getBlockZ());
                            EpicBiome biome = biomeSource.getBiomeAt(placeholderReplaceEvent.getPlayer().getLocation().getBlockX(), placeholderReplaceEvent.getPlayer().getLocation().getBlockZ());

                            // suff stays empty unless trySetBiome returns true for the biome that
                            // was just read at the same coordinates.
                            if (biomeSource.trySetBiome(placeholderReplaceEvent.getPlayer().getLocation().getBlockX(), placeholderReplaceEvent.getPlayer().getLocation().getBlockZ(), biome)) {
                                suff = suffix;
                            }

                            return biome.getName() + suff;
                        } else {
                            // Worlds not handled by this generator fall back to the vanilla biome name
                            if (placeholderReplaceEvent.getPlayer() != null && placeholderReplaceEvent.getPlayer().getLocation() != null && placeholderReplaceEvent.getPlayer().getLocation().getBlock() != null) {
                                String biome = placeholderReplaceEvent.getPlayer().getLocation().getBlock().getBiome().toString().toLowerCase().replace("", " ");
                                // Only the first character is upper-cased; the rest stays
                                // lower-case from the line above.
                                return biome.substring(0, 1).toUpperCase() + biome.substring(1);
                            } else {
                                return "";
                            }
                        }
                    }
                });

    }
}
