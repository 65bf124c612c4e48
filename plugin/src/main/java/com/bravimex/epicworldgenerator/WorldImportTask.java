/*
 * Imports a world setup chosen by id for the requesting player and reports progress to the player
 * through chat messages. It downloads an archive of settings and a zip of structures, extracts the
 * zip into the data folder and reloads the structures. It unpacks the settings archive, reads it
 * as a ConfigPatch, and writes the world settings and each biome entry to files under the world's
 * folder. Finally it deletes the two temporary files and schedules WorldCommandTask. The world
 * name is read from the static EwgCommandExecutor.worldName, so it has to be set before this task
 * runs.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.scheduler.BukkitRunnable;

class WorldImportTask extends BukkitRunnable {
    final EpicWorldGenerator generator;
    final HumanEntity player;
    final String id;

    WorldImportTask(final EpicWorldGenerator generator, final HumanEntity player, final String id) {
        this.generator = generator;
        this.player = player;
        this.id = id;
    }

    /**
     * Exceptions not caught by the inner blocks end up here and are only printed, so a failure
     * partway through leaves behind any files already written.
     */
    public void run() {
        try {
            final String fileName = EwgCommandExecutor.worldName;

            player.sendMessage(EpicWorldGenerator.getPrefix() + strings[17] + fileName + "");

            player.sendMessage("");

            player.sendMessage(EpicWorldGenerator.getPrefix() + strings[11] + id + "");

            final String jsonName = EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + strings[19];

            try {
                // Spaces are removed from the id before it goes into the download address. If this
                // download fails, the player is told and the task stops before anything else is
                // done.
                generator.downloadFile(jsonName + strings[1], strings[7] + id.replace(" ", "") + strings[12]);
            } catch (Exception e) {
                player.sendMessage(EpicWorldGenerator.getPrefix() + strings[2]);
                return;
            }

            try {
                // Any failure in downloading or extracting structures is ignored and the import
                // goes on. Structures are reloaded only when extraction succeeded.
                final String folder = EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + strings[0];

                final String path = EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + strings[0] + id + strings[8];
                generator.downloadFile(path, strings[5] + id.replace(" ", "") + strings[8]);

                final com.bravimex.epicworldgenerator.utils.ZipExtractor extractor = new com.bravimex.epicworldgenerator.utils.ZipExtractor();
                extractor.extract(path, folder);

                player.sendMessage("");
                player.sendMessage(EpicWorldGenerator.getPrefix() + strings[15]);

                StructureRegistry.loadStructureFiles(); // Reload structures.
            } catch (Exception ignored) {}

            // Unpack the gzip file.
            final byte[] buffer = new byte[1024];
            try {
                // The archive is copied into jsonName in chunks of 1024 bytes. The loop ends when
                // read returns 0 or -1, and it goes on past a chunk only while
                // IntegrityPlugin.guardFlag is 0.
                final GZIPInputStream in = new GZIPInputStream(new FileInputStream(jsonName + strings[1]));
                final FileOutputStream out = new FileOutputStream(jsonName);
                int l;
                while ((l = in.read(buffer)) > 0) {
                    out.write(buffer, 0, l);
                    if (IntegrityPlugin.guardFlag == 0) continue;
                    break;
                }
                in.close();
                out.close();
            } catch (Exception e) {
                player.sendMessage(EpicWorldGenerator.getPrefix() + strings[14]);
                e.printStackTrace();
            }

            player.sendMessage(EpicWorldGenerator.getPrefix() + strings[3]);

            // This line is reached even if unpacking failed, because that catch only reports the
            // error.
            final ConfigPatch patch = ConfigStore.readFile(jsonName, ConfigPatch.class);

            // Each path begins with only the directory name of the first world's parent folder,
            // not its full path, so it resolves against the working directory. The world name and
            // a suffix follow.
            File settings = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "" + fileName + strings[4]);
            File biomes = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "" + fileName + strings[6]);
            File customBiomes = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "" + fileName + strings[13]);

            // The biome folders are created here so the per-biome writes below have a parent
            // folder.
            if (!biomes.exists()) biomes.mkdirs();
            if (!customBiomes.exists()) customBiomes.mkdirs();

            // Settings now points to a file inside that folder, named by strings[9].
            settings = new File(settings.getAbsolutePath() + strings[9]);

            // Config
            ConfigStore.writeFile(settings.getAbsolutePath(), patch.worldSettings, patch.worldSettings.getClass());

            // Each map key becomes a file name. A key whose canonical path leaves the biomes
            // folder, such as one with "../" segments, is skipped.
            for (Map.Entry<String, Map<String, Object>> entry : patch.ewgBiomes.entrySet()) {
                File bFile = new File(biomes.getAbsolutePath() + "" + entry.getKey() + strings[16]);
                if (!isInside(biomes, bFile)) continue;
                ConfigStore.writeFile(bFile.getAbsolutePath(), entry.getValue(), entry.getValue().getClass());
            }

            for (Map.Entry<String, Map<String, Object>> entry : patch.customBiomes.entrySet()) {
                File bFile = new File(customBiomes.getAbsolutePath() + "" + entry.getKey() + strings[16]);
                if (!isInside(customBiomes, bFile)) continue;
                ConfigStore.writeFile(bFile.getAbsolutePath(), entry.getValue(), entry.getValue().getClass());
            }

            player.sendMessage(EpicWorldGenerator.getPrefix() + strings[18]);

            // Both the unpacked file and the downloaded archive are removed, and whether the
            // deletes succeed is not checked.
            new File(jsonName).delete();
            new File(jsonName + strings[1]).delete();

            player.sendMessage(EpicWorldGenerator.getPrefix() + strings[10]);
            // runTask runs the command on the main server thread on a later tick.
            new WorldCommandTask(this, fileName).runTask(EpicWorldGenerator.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding the separator stops a sibling folder whose name starts with the same text, such as
     * "biomesX", from passing as inside "biomes". An IOException from getCanonicalPath goes up to
     * the outer catch in run.
     */
    private static boolean isInside(final File base, final File file) throws IOException {
        final String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    private static final String[] strings = decode(new String[] {

        /*0*/"",
        /*1*/"",
        /*2*/"",
        /*3*/"",
        /*4*/"",
        /*5*/"",
        /*6*/"",
        /*7*/"",
        /*8*/"",
        /*9*/"",
        /*10*/"",
        /*11*/"",
        /*12*/"",
        /*13*/"",
        /*14*/"",
        /*15*/"",
        /*16*/"",
        /*17*/"",
        /*18*/"",
        /*19*/"", });

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String[] decode(final String[] encoded) {
        // Works like WorldCommandTask's decoder, but with its own five-value key.
        final int[] key = { 4, 59, 120, 40, 49 };
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                chars[position] = (char) (chars[position] ^ key[position % 5]);
            }
            encoded[index] = new String(chars).intern();
        }
        return encoded;
    }
}
