package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.FolderStrings;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.FolderNameStrings;

import java.io.File;

/**
 * Utility for the plugin data folder and recursive file deletion.
 *
 * <p>Static Initializer:
 * • Creates a subfolder of the plugin data folder when the checked path does not exist
 *
 * <p>Methods:
 * • deleteRecursively(File): deletes a folder with all subfolders and files
 * • reset(): clears a value held by StructureRegistry
 */
public final class DataFolderUtils {
  static {
    File dataFolder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + FolderStrings.unscramble(""));

    if (!dataFolder.exists()) {
      File customWorldFolder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + FolderNameStrings.unscramble(""));
      customWorldFolder.mkdirs();
    }
  }

  /**
   * Recursively deletes a folder and all its contents.
   *
   * @param folder The folder to delete
   */
  public static void deleteRecursively(File folder) {
    File[] files = folder.listFiles();
    if (files != null) {
      File[] fileHandle = files;
      int fileCount = files.length;

      for (int i = 0; i < fileCount; ++i) {
        File file = fileHandle[i];
        if (file.isDirectory()) {
          deleteRecursively(file);
        } else {
          file.delete();
        }
      }
    }

    folder.delete();
  }

  public static String reset() {
    StructureRegistry.structureFolderName = "";
    return "";
  }
}
