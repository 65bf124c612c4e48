/*
 * Static helpers that turn objects into JSON through the plugin's native bridge and back, storing
 * them as files in the plugin data folder or as entries of a zip world archive. loadConfig creates
 * the data folder and a default config file on first run, parses the file and keeps the result in
 * the static config field; getConfig returns null until loadConfig sets it. saveWorldArchive
 * writes one JSON entry per biome plus one for world settings, and loadWorldArchive routes entries
 * back by name. File failures go to CrashReporter, while the archive methods rethrow.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public final class ConfigStore implements Serializable {
    private static GeneratorConfig config;
    private static boolean upgraded = false;

    /**
     * Builds the path from the data folder's absolute path, decoded pieces and filePath; when
     * filePath equals a decoded name, ignoring case, part of it is replaced first. Writes whether
     * or not the plugin is live.
     */
    public static void saveToDataFolder(String filePath, Object config) {
        if(filePath.equalsIgnoreCase(StringVault.decode(""))) {
            filePath = filePath.replace(StringCodec.decode(""), StringVault.decode(""));
        }


        writeFile(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringCodec.decode("") + filePath + StringVault.decode(""), config, config.getClass());
    }

    public static GeneratorConfig getConfig() {
        return config;
    }

    /**
     * When the plugin is not live, nothing is written.
     */
    public static void saveIfLive(String filePath, Object config) {
        if (EpicWorldGenerator.isLive()) {
            writeFile(filePath, config, config.getClass());
        }
    }

    /**
     * Serializes with c as the declared type; an IOException is reported as a user mistake and not
     * rethrown, so callers cannot tell that the write failed.
     */
    public static void writeFile(String filePath, Object config, Class c) {
        String serialize = EpicWorldGenerator.getNativeBridge().toJson(config, c);

        FileWriter configFile;
        try {
            (configFile = new FileWriter(filePath)).write(serialize);
            configFile.close();
        } catch (IOException e) {
            new CrashReporter(StringCodec.decode(""), e, ReportType.USER_MISTAKE);
        }

    }

    public static <T> T readFile(String filePath, Class<T> type) {
        // Parse errors are not suppressed by default.
        return readFile(filePath, type, false);
    }

    /**
     * A missing file yields null whatever suppressException is. Other failures are rethrown unless
     * suppressException is true; in that case a message with the path, the type and the original
     * message is reported and null is returned.
     */
    public static <T> T readFile(String filePath, Class<T> type, boolean suppressException) {
        try {
            BufferedReader typeReader = new BufferedReader(new FileReader(filePath));

            return EpicWorldGenerator.getNativeBridge().fromJson(typeReader, type);
        } catch (FileNotFoundException ex) {
            return null;
        } catch (Exception ex) {
            if (suppressException) {
                String e = StringVault.decode("") + filePath + StringCodec.decode("") + type + StringVault.decode("") + ex.getMessage();

                new CrashReporter(e, new Exception(e), ReportType.USER_MISTAKE);

                return null;
            }

            throw ex;
        }
    }

    public static void loadConfig() {
        try {
            File configFile;

            // On first run the config file is absent, so the folder and an empty file are created
            // and defaults are written before the normal read below.
            if (!(configFile = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringCodec.decode(""))).exists()) {
                System.out.print(configFile.getAbsolutePath());

                EpicWorldGenerator.getInstance().getDataFolder().mkdirs();

                configFile.createNewFile();

                config = new GeneratorConfig();

                saveToDataFolder(StringVault.decode(""), config);
            }

            BufferedReader configReader = new BufferedReader(new FileReader(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringCodec.decode("")));
            GeneratorConfig loadedConfig = EpicWorldGenerator.getNativeBridge().fromJson(configReader, GeneratorConfig.class);
            configReader.close();
            // Assigned only after a full parse, so a failing read leaves the earlier value in
            // place.
            config = loadedConfig;

            // Writes the parsed config straight back through saveToDataFolder.
            saveToDataFolder(StringVault.decode(""), config);

            if (!(configFile = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + StringCodec.decode(""))).exists()) {
                System.out.print(configFile.getAbsolutePath());

                EpicWorldGenerator.getInstance().getDataFolder().mkdirs();
            }
        } catch (Exception e) {
            // Any failure, a parse error included, is reported here and not thrown.
            new CrashReporter(StringVault.decode(""), e, ReportType.USER_MISTAKE);
        }
    }


    public static ChangeEvent loadWorldArchive(File file) {
        try {
            ChangeEvent successData = new ChangeEvent();

            ZipFile abstractWorldArchive;
            // Each entry is read fully as text with a decoded charset name and then routed by
            // name. An exact match becomes the world settings, and two prefixes sort biome configs
            // into ewgBiomes or customBiomes, keyed by the name with decoded parts stripped.
            // Entries that match none are read and dropped.
            for (Enumeration<? extends ZipEntry> e = (abstractWorldArchive = new ZipFile(file)).entries(); e.hasMoreElements(); ) {
                ZipEntry pluginTemplateZip;
                InputStream templateZipInput = abstractWorldArchive.getInputStream(pluginTemplateZip = e.nextElement());

                String dataToWrite = IOUtils.toString(templateZipInput, StringCodec.decode(""));

                if (pluginTemplateZip.getName().equalsIgnoreCase(StringVault.decode(""))) {
                    successData.worldSettings = EpicWorldGenerator.getNativeBridge().fromJson(dataToWrite, WorldSettings.class);
                } else if (pluginTemplateZip.getName().startsWith(StringCodec.decode(""))) {
                    successData.ewgBiomes.put(pluginTemplateZip.getName().replace(StringVault.decode(""), "").replace(StringCodec.decode(""), ""), EpicWorldGenerator.getNativeBridge().fromJson(dataToWrite, BiomeConfig.class));
                } else if (pluginTemplateZip.getName().startsWith(StringVault.decode(""))) {
                    successData.customBiomes.put(pluginTemplateZip.getName().replace(StringCodec.decode(""), "").replace(StringVault.decode(""), ""), EpicWorldGenerator.getNativeBridge().fromJson(dataToWrite, BiomeConfig.class));
                }

                templateZipInput.close();
            }

            abstractWorldArchive.close();

            return successData;
        } catch (Throwable thrown) {
            // Checked exceptions leave unchanged through sneakyThrow, with no throws clause.
            throw sneakyThrow(thrown);
        }
    }


    public static ChangeEvent saveWorldArchive(EpicWorld finalWorld, File file) {
        try {
            ChangeEvent worldData = new ChangeEvent();
            worldData.worldSettings = finalWorld.getConfig();

            // JungleHillsBiome instances are stored as custom biomes and all others as built-in
            // ones, each under its settings name.
            for (Biome2 i : finalWorld.getBiomeManager().getBiomes()) {
                if (i instanceof JungleHillsBiome) {
                    worldData.customBiomes.put(i.getSettingsName(), i.createSettingsSnapshot());
                } else {
                    worldData.ewgBiomes.put(i.getSettingsName(), i.createSettingsSnapshot());
                }
            }

            file.getAbsolutePath();

            FileOutputStream fos = new FileOutputStream(file);
            ZipOutputStream zipOut = new ZipOutputStream(fos);

            for (Iterator<Map.Entry<String, BiomeConfig>> iterator = worldData.ewgBiomes.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, BiomeConfig> c = iterator.next();

                String templateContent = EpicWorldGenerator.getNativeBridge().toJson(c.getValue());
                ZipEntry templateEntry = new ZipEntry(StringCodec.decode("") + c.getKey() + StringVault.decode(""));
                zipOut.putNextEntry(templateEntry);
                // Encoded as ISO-8859-1, so characters outside that set are written as '?'.
                zipOut.write(templateContent.getBytes(StandardCharsets.ISO_8859_1));

                zipOut.closeEntry();
            }

            for (Iterator<Map.Entry<String, BiomeConfig>> iterator = worldData.customBiomes.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, BiomeConfig> c = iterator.next();

                String templateContent = EpicWorldGenerator.getNativeBridge().toJson(c.getValue());
                ZipEntry templateEntry = new ZipEntry(StringCodec.decode("") + c.getKey() + StringVault.decode(""));
                zipOut.putNextEntry(templateEntry);
                zipOut.write(templateContent.getBytes(StandardCharsets.ISO_8859_1));

                zipOut.closeEntry();
            }

            // The world settings entry is written last, after every biome entry.
            String templateContent = EpicWorldGenerator.getNativeBridge().toJson(worldData.worldSettings);
            ZipEntry templateEntry = new ZipEntry(StringCodec.decode(""));
            zipOut.putNextEntry(templateEntry);
            zipOut.write(templateContent.getBytes(StandardCharsets.ISO_8859_1));

            zipOut.closeEntry();

            zipOut.close();

            return worldData;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Linear case-insensitive scan; an empty list gives false, and a null element throws
     * NullPointerException.
     */
    public static boolean containsIgnoreCase(String value, List<String> others) {
        for (String i : others) {
            if (i.equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes only when the file is missing and the plugin is live, so an existing file is never
     * overwritten here.
     */
    public static void createFileIfMissing(String filePath, Object config) {
        if (!new File(filePath).exists()) {
            saveIfLive(filePath, config);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the compiler asks for no throws
        // clause; the return type lets callers write throw sneakyThrow(e) to end the path.
        throw (T) thrown;
    }

}
