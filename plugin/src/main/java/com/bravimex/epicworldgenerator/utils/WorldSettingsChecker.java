package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.CustomWorld;
import com.bravimex.epicworldgenerator.ReportStrings;
import com.bravimex.epicworldgenerator.ChangeEvent;
import com.bravimex.epicworldgenerator.BiomeSetting;
import com.bravimex.epicworldgenerator.LabelStrings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * Compares saved world generation settings against current settings.
 *
 * <p>What is checked:
 * • Field Mismatches: previous vs. current setting values via
 *   FieldDiffer.diffAnnotatedFields
 * • Biome Percentages: the biome percentages must sum to 1.0 (±tolerance)
 *
 * <p>The report prints the collected names, the field mismatches with previous
 * and current values, and the warnings to the console.
 */
public final class WorldSettingsChecker {
  private final CustomWorld config;
  private final ChangeEvent expectedSettings;
  private final ChangeEvent actualSettings;
  private final HashMap<String, HashMap<Field, Object[]>> fieldMismatches = new HashMap<String, HashMap<Field, Object[]>>();
  private final ArrayList<String> missingNames = new ArrayList<String>();
  private final ArrayList<String> extraNames = new ArrayList<String>();
  private final ArrayList<String> warnings = new ArrayList<String>();

  public WorldSettingsChecker(CustomWorld config, ChangeEvent expectedSettings, ChangeEvent actualSettings) {
    this.config = config;
    this.expectedSettings = expectedSettings;
    this.actualSettings = actualSettings;
  }

  /**
   * Compares field values and stores differences for reporting.
   *
   * <p>Exceptions are printed and otherwise ignored.
   *
   * @param expectedObject Settings extracted from saved world
   * @param actualObject Settings from current configuration
   * @param name Name/label for this comparison (for error reporting)
   */
  public void recordFieldDiffs(Object expectedObject, Object actualObject, String name) {
    try {
      HashMap<Field, Object[]> diffMap = FieldDiffer.diffAnnotatedFields(expectedObject, actualObject);
      if (diffMap.size() == 0) {
        return;
      }

      this.fieldMismatches.put(name, diffMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Performs the validation of world settings.
   *
   * <p>Checks:
   * 1. Settings field values match expected
   * 2. Biome percentages sum to ~1.0
   * 3. Returns true only if nothing was recorded
   *
   * @return True if world is compatible with current settings
   */
  public boolean isValid() {
    File baseFolder = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + LabelStrings.unscramble("") + this.config.getFolderName() + ReportStrings.unscramble(""));
    new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + LabelStrings.unscramble("") + this.config.getFolderName() + ReportStrings.unscramble(""));
    new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + LabelStrings.unscramble("") + this.config.getFolderName() + ReportStrings.unscramble(""));
    this.recordFieldDiffs(this.expectedSettings.worldSettings, this.actualSettings.worldSettings, baseFolder.getAbsolutePath() + LabelStrings.unscramble(""));
    double percentages = 0.0D;

    for (Object biomeEntry : this.expectedSettings.worldSettings.biomeTypes.entrySet()) {
      percentages += ((BiomeSetting) ((Map.Entry<?, ?>) biomeEntry).getValue()).percentage;
    }

    if (percentages < 0.9999999D || percentages > 1.1D) {
      if (percentages != -5.0D) {
        this.warnings.add(ReportStrings.unscramble("") + percentages);
      }
    }

    return this.warnings.size() == 0 && this.missingNames.size() == 0 && this.extraNames.size() == 0 && this.fieldMismatches.size() == 0;
  }

  /**
   * Outputs validation results to console.
   *
   * <p>Includes:
   * • Missing names
   * • Extra names
   * • Field mismatches with previous/current values
   * • Warnings (percentage sum, etc.)
   *
   * <p>Then blocks the calling thread for 100,000,000 ms (about 28 hours).
   */
  public void reportProblems() {
    Bukkit.getConsoleSender().sendMessage(ChatColor.RED + LabelStrings.unscramble(""));
    System.out.print("");
    Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble(""));
    Bukkit.getConsoleSender().sendMessage(LabelStrings.unscramble(""));
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble("") + this.config.getFolderName());
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage(LabelStrings.unscramble(""));
    Bukkit.getConsoleSender().sendMessage("");
    if (this.missingNames.size() != 0) {
      Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble(""));

      for (String name : this.missingNames) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + LabelStrings.unscramble("") + name);
      }
    }

    if (this.extraNames.size() != 0) {
      Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble(""));

      for (String name : this.extraNames) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + LabelStrings.unscramble("") + name);
      }
    }

    if (this.fieldMismatches.size() != 0) {
      Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble(""));

      for (Map.Entry<String, HashMap<Field, Object[]>> entry : this.fieldMismatches.entrySet()) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + LabelStrings.unscramble("") + entry.getKey());

        for (Map.Entry<Field, Object[]> fieldEntry : entry.getValue().entrySet()) {
          Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + ReportStrings.unscramble("") + fieldEntry.getKey().getName() + LabelStrings.unscramble(""));
          Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + ReportStrings.unscramble("") + fieldEntry.getValue()[1]);
          Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + LabelStrings.unscramble("") + fieldEntry.getValue()[0]);
        }

        Bukkit.getConsoleSender().sendMessage("");
      }
    }

    if (this.warnings.size() != 0) {
      for (String warning : this.warnings) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + warning);
      }
    }

    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage("");
    Bukkit.getConsoleSender().sendMessage(ReportStrings.unscramble(""));

    try {
      Thread.sleep(100000000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public static String unscramble(String scrambled) {
    int firstKey = (3 ^ 5) << 3 ^ 4;
    int length = scrambled.length();
    char[] chars = new char[length];
    int secondKey = (2 ^ 5) << 3 ^ (2 ^ 5);
    int last = length - 1;
    int index;
    int cursor = index = last;
    firstKey = 3 << 3 ^ (2 ^ 5);
    while (cursor >= 0) {
      int next = index - 1;
      chars[index] = (char) (scrambled.charAt(index) ^ firstKey);
      if (next < 0) {
        break;
      }
      index = next - 1;
      chars[next] = (char) (scrambled.charAt(next) ^ secondKey);
      cursor = index;
    }

    return new String(chars);
  }
}
