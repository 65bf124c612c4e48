/*
 * Keeps an in-memory registry of structures loaded from ".EWG" files in the plugin's EWGFiles
 * folder, and picks from it during generation. The static initializer checks whether the backend
 * folder already holds the archive for the current checksum. updateStructureFiles then downloads
 * the archive if needed, unzips it into EWGFiles and calls loadStructureFiles, which parses each
 * file name into a type and category and passes it to registerStructure. Registration fills the
 * three shared static maps, and the generate methods read only those maps, so loading has to run
 * before any generation.
 */
package com.bravimex.epicworldgenerator;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSize;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.Md5Util;
import com.bravimex.epicworldgenerator.utils.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;

public final class StructureRegistry {

    public static String prefix = GenerationContext2.name;
    public static String structureFolderName;
    /**
     * True when the backend folder already holds a usable archive; updateStructureFiles then skips
     * the download and extracts the first entry listed in that folder.
     */
    public static boolean backendReady;

    /**
     * Keyed by structure type and the lowercase second underscore token of the file name; each
     * array grows by one element per registration.
     */
    public static Table<StructureType, String, StructureObject[]> structureTable = HashBasedTable.create();
    /**
     * Keyed by the uppercase category token; only CUSTOM and TREES structures land here, in
     * mutable LinkedLists that the random pickers draw from.
     */
    public static HashMap<String, List<StructureObject>> structuresByCategory = new HashMap();
    /**
     * Keyed by the file name with ".EWG" removed, for lookups by exact name.
     */
    public static HashMap<String, StructureObject> structuresByFileName = new HashMap<>();

    static {
        backendReady = false;
        try {
            File folder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/backend/");
            if(folder.exists()){
                // The expected archive name is the checksum string reversed, so "abc" would be
                // looked up as "cba".
                File latestDirectory = new File(folder.getAbsolutePath() + "/" + new StringBuilder(Md5Util.jarChecksum()).reverse().toString());
                if(!latestDirectory.exists()){
                    // Any entry that does not match the current checksum is deleted and
                    // backendReady stays false, so updateStructureFiles will download a fresh
                    // archive.
                    for(File f : folder.listFiles() ) f.delete();
                }else {
                    backendReady = true;
                }

            }
        } catch (Exception e) {
            // Fallback when the checksum or folder listing fails: the backend folder is created,
            // and exactly one entry in it counts as ready; any other count is reported as a crash.
            try{
                File folder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/");
                new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/backend").mkdirs();
                if(new File(folder.getAbsolutePath() + "/backend/").listFiles().length == 1){
                    backendReady = true;
                }else{
                    new CrashReporter("Could not download structure files", new Exception("Could not download structure files"), ReportType.USER_MISTAKE);
                }
            }catch (Exception inner){
                e.printStackTrace();
            }


        }
    }

    public static void updateStructureFiles() {
        File folder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/");
        new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/backend").mkdirs();
        folder.mkdirs();
        File backendFile = null;
        try {
            // If the checksum throws, backendFile stays null and the later steps fail inside their
            // own try block.
            backendFile = new File(folder.getAbsolutePath() + "/backend/" + new StringBuilder(Md5Util.jarChecksum()).reverse().toString());
        } catch (Exception e) {
            new CrashReporter("Failed to create temp name", e, ReportType.USER_MISTAKE);
        }

        if(backendReady){
            File latest = new File(folder.getAbsolutePath() + "/backend/");
            // When ready, the first listed entry is used instead of the checksum name; listing
            // order is not defined, so this picks correctly only when the folder holds one entry.
            backendFile = latest.listFiles()[0];
        }

        try {
            if(!backendFile.exists())backendFile.createNewFile();
            // A download happens only when no usable archive was found, and it overwrites
            // backendFile.
            if(!backendReady)downloadFile(backendFile, "https://api.files.example/spigotmc/ewgsv8.0.zip");
            ZipExtractor extractor = new ZipExtractor();
            // Extracting into EWGFiles puts the .EWG files where loadStructureFiles scans for
            // them.
            extractor.extract(backendFile.getAbsolutePath(), folder.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if download or extraction failed, so files already extracted earlier are still
        // registered.
        loadStructureFiles();
    }

    public static void loadStructureFiles() {
        File folder = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + "/EWGFiles/");
        for (File file : folder.listFiles()) {
            // Only top-level files whose names end in ".EWG", compared case-sensitively, and that
            // do not contain "xmine" are considered.
            if (!file.isDirectory() && file.getName().endsWith(".EWG") && !file.getName().contains("xmine")) {
                String name = file.getName().replace(".EWG", "");
                try {
                    // Files for the TheUnderground plugin are deleted from disk when that plugin
                    // is not installed.
                    if (name.toLowerCase().contains("theunderground") && Bukkit.getPluginManager().getPlugin("TheUnderground") == null) {
                        file.delete();
                    } else {
                        // Find type of structure.
                        StructureType t = name.split("_")[0].toUpperCase().equalsIgnoreCase("DECO") ? StructureType.DECO : (name.split("_")[0].toUpperCase().equalsIgnoreCase("CUSTOM") ? StructureType.CUSTOM : StructureType.TREES);
                        // The type was chosen from the first name token: DECO or CUSTOM pick those
                        // types and any other prefix means TREES. A null result from loadEWG skips
                        // the file.
                        StructureObject structure = EpicWorldGenerator.getInstance().loadEWG(name);
                        if (structure != null) {
                            // For "CUSTOM_plains_tower" the category is "plains". A name without a
                            // second token throws, and the catch below prints it, so one bad file
                            // does not stop the rest.
                            StructureRegistry.registerStructure(t, name.split("_")[1].toLowerCase(), structure, name);
                            structuresByFileName.put(name, structure);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Streams the URL's content into output in 1024-byte chunks. Both streams are closed on
     * success and on failure, and any failure is rethrown unchecked through sneakyThrow.
     */
    public static void downloadFile(File output, String file) {
        try {
            BufferedInputStream bufferedinputstream = null;
            FileOutputStream fileoutputstream = null;

            try {
                URL url = new URL(file);
                bufferedinputstream = new BufferedInputStream(url.openStream());
                fileoutputstream = new FileOutputStream(output);
                byte[] adata = new byte[1024];

                int len;
                while ((len = bufferedinputstream.read(adata, 0, 1024)) != -1) {
                    fileoutputstream.write(adata, 0, len);
                }
            } catch (Throwable e) {
                if (bufferedinputstream != null) {
                    bufferedinputstream.close();
                }

                if (fileoutputstream != null) {
                    fileoutputstream.close();
                }

                // Rethrown only after both streams are closed, so the outer catch can convert it.
                throw e;
            }

            if (bufferedinputstream != null) {
                bufferedinputstream.close();
            }

            if (fileoutputstream != null) {
                fileoutputstream.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Feeds the file through MD5 in 1 KB chunks and returns the 16-byte digest; checked exceptions
     * escape unchecked.
     */
    public static byte[] computeMd5(File file) {
        try {
            InputStream input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");

            int numRead;
            do {
                numRead = input.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);

            input.close();
            return complete.digest();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String computeMd5Hex(File file) {
        byte[] md5 = computeMd5(file);
        String s = "";

        for (int i = 0; i < md5.length; ++i) {
            // Adding 256 forces three hex digits and substring(1) drops the leading one: byte 0x0a
            // gives 266, "10a", then "0a". Each byte therefore gives two characters, 32 in total.
            s = s + Integer.toString(256 + (md5[i] & 255), 16).substring(1);
        }

        return s;
    }


    /**
     * Sets the structure's name, clears its cache, then appends it to the table array and, for
     * non-DECO types, to the category list.
     */
    public static void registerStructure(StructureType t, String category, StructureObject structure, String name) {
        structure.setName(name);
        structure.clearCache();

        if(t == StructureType.TREES){
            // For TREES the third name token must match a StructureSize constant; a missing or
            // unknown token throws here, before anything is registered.
            structure.size = StructureSize.valueOf(name.split("_")[2].toUpperCase());
        }

        // Append the structure to the array stored for this type and category
        StructureObject[] staticStructures = null;
        StructureObject[] newStructures;
        StructureObject[] getstatics = structureTable.get(t, category);
        if (getstatics != null) {
            // Arrays are copied on each append: two existing entries give a new array of length
            // three, with the new structure at index 2.
            newStructures = new StructureObject[getstatics.length + 1];
            int index = 0;

            for (StructureObject s2 : getstatics) {
                newStructures[index++] = s2;
            }
        } else {
            newStructures = new StructureObject[1];
        }

        newStructures[newStructures.length - 1] = structure;       // Set the last element to our added structure
        staticStructures = newStructures;

        structureTable.put(t, category, staticStructures);
        // DECO structures stop here, so the random pickers below never choose them.
        if (t == StructureType.DECO) return;

        // The category list uses uppercase keys, while the table above uses lowercase ones.
        String categoryName = name.split("_")[1].toUpperCase();

        if (structuresByCategory.containsKey(categoryName)) {
            List<StructureObject> categoryStructures = structuresByCategory.get(categoryName);
            structuresByCategory.remove(categoryName);
            categoryStructures.add(structure);
            structuresByCategory.put(categoryName, categoryStructures);
        } else {
            structuresByCategory.put(categoryName, new LinkedList(Arrays.asList(structure)));
        }
    }


    /**
     * Returns Guava's live row view of the table, mapping category to array for this type.
     */
    public static Map<String, StructureObject[]> getStructuresByType(StructureType t) {
        return structureTable.row(t);
    }

    public static StructureObject[] getStructures(StructureType structuretype, String biome) {
        if (structuretype == StructureType.DECO) {
            // DECO lookups use the biome exactly as given and return the stored array itself.
            return structureTable.get(structuretype, biome);
        } else {
            List<StructureObject> rtn = new ArrayList();
            if (biome == null) {
                return null;
            } else {
                // Other types lowercase the biome and copy the stored array, so callers can change
                // the result without touching the table.
                StructureObject[] structs = structureTable.get(structuretype, biome.toLowerCase());
                StructureObject[] sArr = structs;
                int sArrLength = structs.length;

                for (int i = 0; i < sArrLength; ++i) {
                    StructureObject s = sArr[i];
                    rtn.add(s);
                }

                return rtn.toArray(new StructureObject[rtn.size()]);
            }
        }
    }

    public static List<BlockState> generateStructure(EpicWorld w, BiomeConfig toggles, Player p, World world, Location loc, String biome, Random random) {
        // 999 serves as the value meaning no size limit.
        return generateStructureWithMaxSize(w, toggles, p, world, loc, biome, random, 999);
    }

    public static List<BlockState> generateStructureWithMaxSize(EpicWorld w, BiomeConfig toggles, Player p, World world, Location loc, String biome, Random random, int maxSize) {
        String b = biome.toUpperCase();
        StructureObject structure = null;
        if (maxSize != 999) {
            int attempt = 0;
            // Size limits compare StructureSize ordinals. After 12 draws the last one is kept
            // whether or not it fits.
            while ((structure == null || structure.size == null || structure.size.ordinal() > maxSize) && attempt < 12) {         //Pick random structures until one fits the size, at most 12 tries

                List<StructureObject> list = structuresByCategory.get(b);
                // Categories are looked up by the uppercased biome, matching registerStructure's
                // keys.
                int index = random.nextInt(structuresByCategory.get(b).size());

                attempt++;
                structure = list.get(index);
            }

        } else {
            structure = structuresByCategory.get(b).get(random.nextInt(structuresByCategory.get(b).size()));
        }

        if(!(structure != null)) {
            return new ArrayList();
        } else {
            // Builds block states at the location's block coordinates without changing the world
            // here.
            return structure.previewBlockStates(w, toggles, world, random, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), true);
        }
    }

    public static List<BlockState> generateStructureFromFile(Random random, Location loc, String file) {
        StructureObject structure = (StructureObject)structuresByFileName.get(file);
        // An unknown file name gives an empty list; otherwise states come from the location's own
        // world.
        return (List)(structure == null ? new ArrayList() : structure.collectPlaceableStates(loc.getWorld(), random, loc.getBlockX(), loc.getBlockY(), loc.getBlockZ(), true));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions pass through unchanged, and
        // the return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
