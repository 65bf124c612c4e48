/*
 * Collects configuration problems for one EpicWorld and reports them on the server console.
 * isConfigValid diffs the default world settings against the user's through recordSettingDiff and
 * checks that the biome type percentages sum to about 1. Findings accumulate in four collections
 * that nothing clears, so repeated calls add to them. printDiagnostic prints only what has already
 * been recorded, so it shows findings only after isConfigValid or recordSettingDiff has run.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.BiomeCategory;
import com.bravimex.epicworldgenerator.BiomeType;
import com.bravimex.epicworldgenerator.EpicWorld;
import com.bravimex.epicworldgenerator.ChangeEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Checks the world settings for changes that would corrupt an existing world and prints a diagnostic to the console.
 */
public final class WorldSettingsValidator {
    /**
     * Keyed by settings file path. Each value maps a differing field to an array; printDiagnostic
     * shows index 0 as the expected value and index 1 as the detected one.
     */
    private final HashMap<String, HashMap<Field, Object[]>> invalidSettings;
    private final ArrayList<String> missingBiomes;
    private final ArrayList<String> extraBiomes;
    private final ArrayList<String> biomeErrors;
    private final ChangeEvent defaultSettings;
    private final ChangeEvent userSettings;
    private final EpicWorld generator;

    public WorldSettingsValidator(final EpicWorld generator,
                                  final ChangeEvent defaultSettings, final ChangeEvent userSettings) {
        this.invalidSettings = new HashMap<String, HashMap<Field, Object[]>>();
        this.missingBiomes = new ArrayList<String>();
        this.extraBiomes = new ArrayList<String>();
        this.biomeErrors = new ArrayList<String>();
        this.generator = generator;
        this.defaultSettings = defaultSettings;
        this.userSettings = userSettings;
    }

    public void recordSettingDiff(final Object expected, final Object actual, final String file) {
        try {
            // If the comparison throws, the trace is printed and nothing is recorded, so that file
            // cannot fail validation. A later diff for the same path replaces the earlier entry.
            final HashMap<Field, Object[]> performDiff = FieldComparator.diff(expected, actual);
            if (performDiff.size() == 0) {
                return;
            }
            this.invalidSettings.put(file, performDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConfigValid() {
        // Takes only the name of the first loaded world's parent directory, so these paths resolve
        // against the working directory. For example, a parent named "server" and folder "ewg"
        // give server/ewg/settings/.
        final File settingsDir = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "/" + this.generator.getFolderName() + "/settings/");
        final File defaultBiomeDir = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "/" + this.generator.getFolderName() + "/settings/biomes/default");
        final File customBiomeDir = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "/" + this.generator.getFolderName() + "/settings/biomes/custom");
        this.recordSettingDiff(this.defaultSettings.worldSettings, this.userSettings.worldSettings, settingsDir.getAbsolutePath() + "/world-settings.json");
        double temp = 0.0;
        // Sums the percentage of every biome type in the default settings. The sum passes when it
        // lies between 0.9999999 and 1.1, or when it is exactly -5.0. Ten entries of 0.1 sum to
        // 0.9999999999999999 and still pass. Each failing call appends another message.
        for (final Map.Entry<BiomeCategory, BiomeType> entry : this.defaultSettings.worldSettings.biomeTypes.entrySet()) {
            temp += entry.getValue().percentage;
        }
        if ((temp < 0.9999999 || temp > 1.1) && temp != -5.0) {
            this.biomeErrors.add("Incorrect values for biome spawning. 'biomeTypes' in world-settings.json need to add up to 1. Current value; " + temp);
        }
        // True only when all four collections are empty, including anything recorded by earlier
        // calls.
        return this.biomeErrors.size() == 0 && this.missingBiomes.size() == 0 && this.extraBiomes.size() == 0 && this.invalidSettings.size() == 0;
    }

    public void printDiagnostic() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "~~~~~~~~~~~~~~~[ EWG error diagnostic ]~~~~~~~~~~~~~~~");
        System.out.print("");
        Bukkit.getConsoleSender().sendMessage("We have detected critical issues with the current configuration.");
        Bukkit.getConsoleSender().sendMessage("After running an analysis we detected that these changes will corrupt your world.");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("World affected: " + this.generator.getFolderName());
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("We detected the following issue(s);");
        Bukkit.getConsoleSender().sendMessage("");
        // Each section prints only when its collection is non-empty; biome sum errors come last
        // and have no heading.
        if (this.missingBiomes.size() != 0) {
            Bukkit.getConsoleSender().sendMessage("Missing biome(s) (needed to be added back);");
            for (final String issue : this.missingBiomes) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "   >: " + issue);
            }
        }
        if (this.extraBiomes.size() != 0) {
            Bukkit.getConsoleSender().sendMessage("Biomes added that needs to be removed;");
            for (final String issue : this.extraBiomes) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "   >: " + issue);
            }
        }
        if (this.invalidSettings.size() != 0) {
            Bukkit.getConsoleSender().sendMessage("Configuration issue(s); ");
            for (final Map.Entry<String, HashMap<Field, Object[]>> entry : this.invalidSettings.entrySet()) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "  File: " + entry.getKey());
                for (final Map.Entry<Field, Object[]> entry2 : entry.getValue().entrySet()) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "  '" + entry2.getKey().getName() + "':");
                    Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "   > Detected value: " + entry2.getValue()[1]);
                    Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "   > Should be: " + entry2.getValue()[0]);
                }
                Bukkit.getConsoleSender().sendMessage("");
            }
        }
        if (this.biomeErrors.size() != 0) {
            for (final String issue : this.biomeErrors) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + issue);
            }
        }
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("If you believe this is not an issue, remove the file 'level-ewg.dat' in the world folder");
        try {
            // After printing, blocks the calling thread for 100,000,000 ms, about 27.8 hours. An
            // interrupt just prints the trace and returns.
            Thread.sleep(100000000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
