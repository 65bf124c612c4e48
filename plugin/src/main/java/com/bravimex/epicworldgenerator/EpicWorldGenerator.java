/*
 * Main class of a Bukkit plugin. At load it picks a native bridge class that matches the server's
 * internal version. At enable it checks a license, loads structure files, registers the command,
 * config, custom world type and metrics. Its listeners then adjust water flow, leaf updates, leaf
 * decay, world initialisation and sapling growth in the plugin's own worlds. A click in a menu
 * starts a world install that downloads and unpacks files off the main thread, then creates the
 * world back on the main thread. Static fields such as instance, epicAPI, preLoader and prefix
 * hold state that other classes read, so onLoad must finish before any listener touches epicAPI.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeBridge;
import com.bravimex.epicworldgenerator.structures.StructureObject;
import org.bstats.bukkit.Metrics;
import com.bravimex.epicworldgenerator.utils.EWGException;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.LicenseManager;
import com.bravimex.epicworldgenerator.utils.MaterialUtil;
import com.bravimex.epicworldgenerator.utils.ReflectionUtils;
import com.bravimex.epicworldgenerator.utils.SpawnChunkRegenerator;
import com.bravimex.epicworldgenerator.utils.ZipExtractor;

import io.sentry.SentryClient;
import io.sentry.SentryClientFactory;

import lombok.SneakyThrows;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.world.StructureGrowEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public final class EpicWorldGenerator extends IntegrityPlugin {
    /**
     * Colour-translated text put in front of console and player messages; it is built once when
     * the class initialises and again in onEnable.
     */
    private static String prefix = ChatColor.translateAlternateColorCodes(Strings.decode("").toCharArray()[0], EWGException.decode(""));
    /**
     * Set by setInstance at the very start of onLoad; every static helper that calls getInstance
     * depends on this having happened.
     */
    private static EpicWorldGenerator instance;
    /**
     * Only ever assigned through setPreLoader; onServerListPing reads it whenever PreLoader.locked
     * is true, so it has to be set before locking starts.
     */
    private static PreLoader preLoader;
    /**
     * Chosen by reflection in onLoad from the server version; it stays null when the version is
     * not accepted or loading throws, and onBlockBreak and onWorldInit call it directly.
     */
    public static NativeBridge epicAPI;
    public static com.bravimex.epicworldgenerator.nativeAPI.NativeWorldApi nativeWorldApi;
    private static SentryClient sentryClient;
    private static LicenseManager pluginValidator;
    /**
     * Shared counter that onLoad sets back to zero on every load.
     */
    public static int counter = 0;
    List<String> worldNames = new ArrayList<>();

    @Override
    public void onLoad() {
        // The Sentry client is created before anything else and tagged with the version from the
        // plugin description, so every later crash report carries that release.
        sentryClient = SentryClientFactory.sentryClient(EWGException.decode(""));
        sentryClient.setRelease(this.getDescription().getVersion());
        // The instance is stored first because the code after this line, including CrashReporter,
        // may call getInstance.
        setInstance(this);
        // The structure folder name is reset on every load, ending as an empty string.
        StructureRegistry.structureFolderName = null;
        StructureRegistry.structureFolderName = "";
        counter=0;

        //region NativeAPI load
        try {
            // The server version comes from the last segment of the server class's package, for
            // example a package ending ".v1_16_R3" gives "v1_16_R3", which is then trimmed and
            // upper-cased.
            String name = this.getServer().getClass().getPackage().getName();
            String version = name.substring(name.lastIndexOf('.') + 1).replace(Strings.decode(""), "").toUpperCase();
            // Only four version strings are accepted; any other version is reported as a user
            // mistake and the method returns, which also skips super.onLoad.
            if (!Arrays.asList(EWGException.decode(""), Strings.decode(""), EWGException.decode(""), Strings.decode("")).contains(version)) {
                new CrashReporter(EWGException.decode("") + version, null, ReportType.USER_MISTAKE);
                return;
            }

            // One server-name and version combination is reported as a user mistake, but the
            // bridge is still loaded exactly as in the other branch.
            if (this.getServer().getName().contains(Strings.decode("")) && version.equals(EWGException.decode(""))) {
                new CrashReporter(Strings.decode(""), new Exception(), ReportType.USER_MISTAKE);
                // The bridge class name is prefix + version + suffix; newInstance needs a public
                // no-argument constructor on that class.
                epicAPI = (NativeBridge) Class.forName(EWGException.decode("") + version + Strings.decode("")).newInstance();
            } else {
                epicAPI = (NativeBridge) Class.forName(EWGException.decode("") + version + Strings.decode("")).newInstance();
            }
            // The bridge is reset right after it is created, before anything uses it.
            epicAPI.reset();
        } catch (Exception e) {
            // A failed bridge load is printed and reported as a bug, but loading goes on, so
            // super.onLoad still runs with epicAPI left null.
            e.printStackTrace();
            new CrashReporter(EWGException.decode(""), e, ReportType.BUG);
        }
        //endregion

        super.onLoad();
    }

    @Override
    public void onEnable() {
        // If a certain other plugin is installed, enabling stops here after a user-mistake report;
        // the plugin stays enabled but registers nothing.
        if (Bukkit.getPluginManager().getPlugin(Strings.decode("")) != null) {
            new CrashReporter(EWGException.decode(""), new Exception(), ReportType.USER_MISTAKE);
            return;
        }
        prefix = ChatColor.translateAlternateColorCodes(Strings.decode("").toCharArray()[0], EWGException.decode(""));
        // An empty status set by IntegrityPlugin ends enabling silently.
        if (IntegrityPlugin.status.equals("")) {
            return;
        }
        try {
            String license;
            // Make sure the user has an active license
            try {
                // The license manager is built with two product codes and verified. Its status
                // text is kept for the banner, and an invalid result or any exception ends
                // enabling without a message.
                pluginValidator = new com.bravimex.epicworldgenerator.utils.LicenseManager(getInstance(), com.bravimex.epicworldgenerator.structures.StructureSettings2.productCodeA, com.bravimex.epicworldgenerator.structures.StructureSettings2.productCodeB);
                pluginValidator.verify();
                license = pluginValidator.getStatus();
                if (!com.bravimex.epicworldgenerator.utils.LicenseManager.isValid()) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }

            // needsDownload is false only when the data file exists with at least 1000 bytes; in
            // that case a notice is sent and the plugin disables itself, otherwise start-up
            // continues.
            if (!needsDownload()) {
                sendMessage(ChatColor.RED + "" + ChatColor.STRIKETHROUGH + Strings.decode(""));
                sendMessage("");
                sendMessage(EWGException.decode(""));
                sendMessage(Strings.decode(""));
                sendMessage(EWGException.decode(""));
                sendMessage("");
                sendMessage(Strings.decode(""));
                sendMessage("");
                sendMessage(ChatColor.RED + "" + ChatColor.STRIKETHROUGH + EWGException.decode(""));
                Bukkit.getPluginManager().disablePlugin(this);
                return;
            }

            // The banner shows the license status returned by getStatus above.
            printBanner(license);
            System.out.println(Strings.decode(""));
            // Structure files are loaded before the command and config are registered, so they are
            // ready for the first command.
            StructureRegistry.loadStructureFiles();
            System.out.println(EWGException.decode(""));
            System.out.println(Strings.decode(""));

            // Register our command and load the config
            EwgCommandExecutor.register();
            // The listeners below read ConfigStore.getConfig, so the config has to be loaded
            // before events arrive.
            ConfigStore.loadConfig();

            try {
                CrashReporter.sharedText = "";
                // Class.forName throws rather than returning null when the class is absent, so the
                // empty catch is the path for a missing class, and the crash reporter is then not
                // initialised.
                if (Class.forName(EWGException.decode("")) != null) {
                    CrashReporter.initialize();
                    sendMessage(prefix + Strings.decode(""));
                }
            } catch (Exception ignored) {
            }

            // Register our custom world type
            WorldContextRegistry.register(WorldGenerator2.class, World.Environment.NORMAL);

            // Load BStats
            new Metrics(this, 758);

            System.out.println(EWGException.decode(""));
            System.out.println(Strings.decode(""));
        } catch (Exception e) {
            // Any failure during enabling is reported as a bug instead of being thrown to the
            // server.
            new CrashReporter(EWGException.decode(""), e, ReportType.BUG);
        }
    }

    /**
     * Writes the start-up banner to standard output and the console, including the plugin version
     * and the license status text passed in.
     */
    private void printBanner(String Lic) {
        System.out.println(Strings.decode(""));
        System.out.println(EWGException.decode(""));
        sendConsoleMessage(ChatColor.GREEN + Strings.decode(""), false);
        sendConsoleMessage(ChatColor.GREEN + EWGException.decode(""), false);
        sendConsoleMessage(ChatColor.GREEN + Strings.decode(""), false);
        sendConsoleMessage(ChatColor.GREEN + EWGException.decode(""), false);

        System.out.println(Strings.decode(""));
        System.out.println(EWGException.decode("") + this.getDescription().getVersion() + Strings.decode("")  + Lic);
        System.out.println(EWGException.decode(""));
        System.out.println(Strings.decode(""));
        System.out.println(EWGException.decode(""));
        System.out.println(Strings.decode(""));
    }

    private boolean needsDownload() {
        File file;
        // A file shorter than 1000 bytes counts as missing, for example a 999-byte file makes this
        // return true.
        if ((file = new File(this.getDataFolder().getAbsolutePath() + EWGException.decode(""))).exists() && file.length() >= 1000) {
            return false;
        }
        return true;
    }

    @EventHandler
    protected void onInventoryClick(InventoryClickEvent event) {
        event.getView().getTitle();
        // The menu is recognised by a substring of its title; every click inside it is cancelled,
        // so items cannot be taken out.
        if (event.getView().getTitle().contains(Strings.decode(""))) {
            event.setCancelled(true);

            // Only items with a display name can be installed; that name, minus a marker, becomes
            // the world id to download.
            if (event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName()) {
                String world = event.getCurrentItem().getItemMeta().getDisplayName().replace(EWGException.decode(""), "");
                installWorld(world, event.getWhoClicked());
                event.getWhoClicked().closeInventory();
            }
        }

    }

    /**
     * Everything except world creation runs asynchronously, because downloads and file IO would
     * block the server thread. A failure in the main download stops the install, while the two
     * optional downloads fail silently.
     */
    private void installWorld(String worldNameToInstall, HumanEntity player) {
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    // Get target world name
                    String world = EwgCommandExecutor.worldName;

                    player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode("") + world + FileStrings.decode(""));
                    player.sendMessage("");
                    player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode("") + worldNameToInstall + FileStrings.decode(""));

                    // The compressed download goes to target plus a suffix, and its unpacked
                    // content is written to target itself.
                    String target = getInstance().getDataFolder().getAbsolutePath() + PathStrings.decode("");

                    try {
                        // Download the compressed world file
                        downloadFile(target + FileStrings.decode(""), PathStrings.decode("") + worldNameToInstall.replace(FileStrings.decode(""), "") + PathStrings.decode(""));
                    } catch (Exception e) {
                        player.sendMessage(EpicWorldGenerator.prefix + FileStrings.decode(""));
                        return;
                    }

                    // Try to download and extract the optional archive
                    try {
                        String customFolder = getInstance().getDataFolder().getAbsolutePath() + PathStrings.decode("");
                        // An optional archive is downloaded and unpacked into the custom folder;
                        // on success the structures are reloaded so the new files can be used.
                        String output = getInstance().getDataFolder().getAbsolutePath() + FileStrings.decode("") + worldNameToInstall + PathStrings.decode("");

                        downloadFile(output, FileStrings.decode("") + worldNameToInstall.replace(PathStrings.decode(""), "") + FileStrings.decode(""));
                        new ZipExtractor().extract(output, customFolder);

                        player.sendMessage("");
                        player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode(""));
                        StructureRegistry.loadStructureFiles();
                    } catch (Exception ignored) {
                    }

                    // Try to download the optional file into the world folder
                    try {
                        // The folder is built from the name of the first world's parent folder, so
                        // the path is relative to the process's working directory, and it is
                        // created if absent.
                        File f = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + FileStrings.decode("") + world + PathStrings.decode(""));
                        if (!f.exists()) {
                            f.mkdirs();
                        }

                        String customFolder = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + FileStrings.decode("") + world + PathStrings.decode("")).getAbsolutePath();

                        downloadFile(customFolder, FileStrings.decode("") + worldNameToInstall.replace(PathStrings.decode(""), "") + FileStrings.decode(""));

                        player.sendMessage("");
                        player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode(""));
                        StructureRegistry.loadStructureFiles();
                    } catch (Exception ignored) {
                    }

                    // Decompress the downloaded world file
                    byte[] buffer = new byte[1024];
                    // The gzip data is copied 1024 bytes at a time into target; on failure the
                    // player is told, but the install carries on to reading target.
                    try {
                        GZIPInputStream gzis = new GZIPInputStream(new FileInputStream(target + FileStrings.decode("")));
                        FileOutputStream out = new FileOutputStream(target);
                        int len;
                        while ((len = gzis.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        gzis.close();
                        out.close();
                    } catch (Exception e) {
                        player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode(""));
                        e.printStackTrace();
                    }
                    player.sendMessage(EpicWorldGenerator.prefix + FileStrings.decode(""));

                    // Load the world file
                    ChangeEvent wFile;

                    try {
                        // The unpacked file is read as a ChangeEvent first; if that throws, it is
                        // read as TextUtils and converted with toWorldFile, and a failure there
                        // falls through to the outer catch.
                        wFile = ConfigStore.readFile(target, ChangeEvent.class);
                    } catch (Exception e) {
                        // Fall back to the other format and convert it
                        TextUtils fallback = ConfigStore.readFile(target, TextUtils.class);
                        wFile = fallback.toWorldFile();
                    }

                    // Write the world files
                    writeWorldFiles(wFile, world);
                    player.sendMessage(EpicWorldGenerator.prefix + PathStrings.decode(""));

                    // Delete the downloaded files
                    new File(target).delete();
                    // Both the unpacked file and the compressed download are deleted after use.
                    new File(target + FileStrings.decode("")).delete();
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // Create the world
                            player.sendMessage(EpicWorldGenerator.prefix + WorldStrings.decode(""));
                            // runTask moves this step back to the main server thread, where
                            // Bukkit.createWorld has to be called; a console command naming the
                            // world is sent right after.
                            Bukkit.createWorld(new WorldCreator(world));

                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), TextUtils.decode("") + world + WorldStrings.decode(""));
                        }
                    }.runTask(getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.runTaskAsynchronously(this);
    }

    /**
     * Builds three folder paths under the world folder, which are relative to the working
     * directory. The two biome folders are always created, even when wFile is null.
     */
    public static void writeWorldFiles(ChangeEvent wFile, String world) {
        File fileBase = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + Strings.decode("") + world + EWGException.decode(""));
        File ewgBiomes = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + Strings.decode("") + world + EWGException.decode(""));
        File customBiomes = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + Strings.decode("") + world + EWGException.decode(""));
        if (!ewgBiomes.exists()) {
            ewgBiomes.mkdirs();
        }
        if (!customBiomes.exists()) {
            customBiomes.mkdirs();
        }
        // createworld passes no bundle: only the folders are made, the world starts on defaults
        if (wFile == null) return;

        // Write world settings
        ConfigStore.saveIfLive(new File(fileBase.getAbsolutePath() + Strings.decode("")).getAbsolutePath(), wFile.worldSettings);

        // Write ewgBiomes
        for (Map.Entry<String, ?> bio : wFile.ewgBiomes.entrySet()) {
            File file = new File(ewgBiomes.getAbsolutePath() + EWGException.decode("") + bio.getKey() + Strings.decode(""));
            ConfigStore.saveIfLive(file.getAbsolutePath(), bio.getValue());
        }

        // Write customBiomes
        for (Map.Entry<String, ?> bio : wFile.customBiomes.entrySet()) {
            File file = new File(customBiomes.getAbsolutePath() + EWGException.decode("") + bio.getKey() + Strings.decode(""));
            ConfigStore.saveIfLive(file.getAbsolutePath(), bio.getValue());
        }
    }

    /**
     * SneakyThrows lets IO exceptions escape without being declared; the callers in installWorld
     * catch Exception. Any existing file at output is overwritten.
     */
    @SneakyThrows
    @SuppressWarnings("deprecation")
    void downloadFile(String output, String download) {
        BufferedInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new URL(download).openStream());
            outputStream = new FileOutputStream(output);

            byte[] data = new byte[1024];
            int count;
            // The data is copied in 1024-byte chunks until read returns -1 at end of stream.
            while ((count = inputStream.read(data, 0, 1024)) != -1) {
                outputStream.write(data, 0, count);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    protected void onPlayerLogin(PlayerLoginEvent event) {
        // While PreLoader.locked is set, every login is refused with KICK_OTHER; HIGHEST priority
        // means this decision overrides lower-priority listeners.
        if (PreLoader.locked) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes(EWGException.decode("").toCharArray()[0], prefix + Strings.decode("")));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    protected void onServerListPing(ServerListPingEvent event) {
        if (PreLoader.locked) {
            double c = preLoader.getPercentDone();
            String message = "";
            // The progress bar has 45 cells, and cell i is filled when the percentage is above
            // i/45*100. For example, 50% fills cells 0 to 22 (22/45*100 is about 48.9), so 23
            // filled and 22 empty; 0% fills none, and 100% fills all 45.
            for (int i = 0; i < 45; i++) {
                if (c > (i + 0.00) / 45 * 100) {
                    message += EWGException.decode("");
                } else {
                    message += Strings.decode("");
                }
            }
            event.setMotd(ChatColor.translateAlternateColorCodes(EWGException.decode("").toCharArray()[0], Strings.decode("") + prefix + EWGException.decode("") + message + Strings.decode("")));
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    protected void onBlockFromTo(BlockFromToEvent event) {
        // The water rule only applies when the config enables it, and only in worlds registered
        // with WorldContextRegistry.
        if (!ConfigStore.getConfig().isControlWaterFlow()) {
            return;
        }

        EpicWorld customWorld;
        if ((customWorld = WorldContextRegistry.get(event.getBlock().getWorld())) == null) {
            return;
        }

        int seaLevel = customWorld.getSettings().getSeaLevel();
        // Only flows at least 25 blocks above sea level are checked, for example sea level 63
        // means target Y of 88 or more. A sideways water flow is cancelled when the target has
        // water below it and air above it.
        if (seaLevel + 25 <= event.getToBlock().getY()) {
            if (event.getBlock().getType() == Material.WATER && event.getBlock().getY() == event.getToBlock().getY() && event.getToBlock().getRelative(BlockFace.DOWN).getType() == Material.WATER && event.getToBlock().getRelative(BlockFace.UP).getType() == Material.AIR) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    protected void onBlockBreak(BlockBreakEvent event) {
        // A broken block that MaterialUtil treats as wood is changed to its matching log type.
        // Every leaf block in a box of x and z from -5 to 4 and y from -5 to 9 around it (10 by 15
        // by 10, or 1500 blocks) is then passed to the native bridge with its own type and data.
        if (!event.isCancelled() && MaterialUtil.isWood(event.getBlock().getType())) {
            event.getBlock().setType(MaterialUtil.woodToLog(event.getBlock().getType()));
            int x = event.getBlock().getX();
            int y = event.getBlock().getY();
            int z = event.getBlock().getZ();
            int size = 5;
            for (int x1 = -size; x1 < size; x1++) {
                for (int y1 = -size; y1 < size + 5; y1++) {
                    for (int z1 = -size; z1 < size; z1++) {
                        Block b = event.getBlock().getWorld().getBlockAt(x + x1, y + y1, z + z1);
                        Material mat = b.getType();
                        if (MaterialUtil.isLeaves(mat)) {
                            epicAPI.setBlockUpdate(event.getBlock().getWorld(), mat, b.getData(), b.getX(), b.getY(), b.getZ());
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    protected void onLeavesDecay(LeavesDecayEvent event) {
        Block leave = event.getBlock();
        leave = leave.getRelative(BlockFace.DOWN);
        // Decay is cancelled when the block directly below is grass or sand; in every other case
        // it is explicitly allowed, which undoes a cancel set by an earlier listener.
        if (leave.getType() == Material.GRASS_BLOCK || leave.getType() == Material.SAND) {
            event.setCancelled(true);
        } else {
            event.setCancelled(false);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    protected void onWorldInit(WorldInitEvent event) {
        try {
            File markerFile = new File(event.getWorld().getWorldFolder(), EWGException.decode(""));

            if (ConfigStore.getConfig().getWorldsWithDefaultWG().contains(event.getWorld().getName())
                    || !event.getWorld().getWorldType().getName().equalsIgnoreCase(Strings.decode(""))
                    || event.getWorld().getGenerator() != null
                    || markerFile.exists()) {
                return;
            }

            EpicWorld customWorld;
            if ((customWorld = WorldContextRegistry.get(event.getWorld())) == null) {
                return;
            }

            customWorld.printSettings();

            // The chunk provider is injected first; the spawn chunks are regenerated afterwards,
            // so the regeneration goes through the injected provider.
            epicAPI.injectChunkProvider(customWorld, event.getWorld());
            SpawnChunkRegenerator scr = new SpawnChunkRegenerator(customWorld, event);
            scr.regenerateSpawnChunks();
        } catch (Exception e) {
            new CrashReporter(EWGException.decode(""), e, ReportType.BUG);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    protected void onStructureGrow(StructureGrowEvent event) {
        // Applies only to worlds that onWorldInit could take over: not on the default list, with
        // the matching world type name, and without a custom generator.
        if (!ConfigStore.getConfig().getWorldsWithDefaultWG().contains(event.getWorld().getName())
                && event.getWorld().getWorldType().getName().equalsIgnoreCase(Strings.decode(""))
                && event.getWorld().getGenerator() == null) {
            EpicWorld customWorld;
            if ((customWorld = WorldContextRegistry.get(event.getWorld())) == null) {
                return;
            }
            // Does nothing unless overrideSaplings is on and the event is not already cancelled,
            // so isCancelled below is true only when this listener cancelled it.
            if (!customWorld.getSettings().overrideSaplings || event.isCancelled()) {
                return;
            }
            Random random = new Random();
            List<BlockState> blocks = new ArrayList<>();

            List<String> trees;
            // A tree file is chosen at random from those mapped to the sapling's species; a
            // species with no entry or an empty list leaves vanilla growth alone.
            if (customWorld.getSettings().saplingTreeMap.containsKey(event.getSpecies()) && (trees = customWorld.getSettings().saplingTreeMap.get(event.getSpecies()))
                    != null && trees.size() > 0) {
                event.setCancelled(true);
                blocks = StructureRegistry.generateStructureFromFile(random, event.getLocation(), trees.get(random.nextInt(trees.size())));
            }

            if (event.isCancelled()) {
                // The sapling is cleared, then a new BIG_TREE StructureGrowEvent with the planned
                // blocks is fired so other plugins can veto; the blocks are placed only if nobody
                // cancels it.
                event.getLocation().getBlock().setType(Material.AIR);
                StructureGrowEvent strevent = new StructureGrowEvent(event.getLocation(), TreeType.BIG_TREE, event.isFromBonemeal(), event.getPlayer(), blocks);
                Bukkit.getPluginManager().callEvent(strevent);
                if (strevent.isCancelled()) {
                    return;
                }
                StructureObject.placeBlockStates(blocks, random);
            }
        }
    }

    /**
     * Writes the structure with Java serialization to a file named by id in the data folder,
     * replacing any existing file; SneakyThrows lets IO errors escape.
     */
    @SneakyThrows
    public void saveEWG(String id, StructureObject newStructure) {
        File file = new File(this.getDataFolder().getAbsolutePath() + EWGException.decode("") + id + Strings.decode(""));
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        ObjectOutputStream InputStream = new ObjectOutputStream(fileOutputStream);
        InputStream.writeObject(newStructure);
        InputStream.close();
        fileOutputStream.close();
    }

    /**
     * Reads a serialized structure from the same path as saveEWG. It returns null on any failure,
     * and a file whose stream header cannot be read is handed to ReflectionUtils.loadPluginJar
     * instead.
     */
    public StructureObject loadEWG(String id) {
        File file = new File(this.getDataFolder().getAbsolutePath() + EWGException.decode("") + id + Strings.decode(""));
        System.out.print(EWGException.decode("") + id);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ObjectInputStream OutputStream;
            try {
                OutputStream = new ObjectInputStream(fileInputStream);
            } catch (Exception ex) {
                fileInputStream.close();
                ReflectionUtils.loadPluginJar(file);
                return null;
            }

            StructureObject object = (StructureObject) OutputStream.readObject();

            OutputStream.close();
            fileInputStream.close();
            return object;
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isLive() {
        // JavaPlugin.toString gives the plugin's full name with version; this returns true unless
        // that text, in lower case, contains a certain marker.
        if (!getInstance().toString().toLowerCase().contains(Strings.decode(""))) {
            return true;
        }
        return false;
    }

    public File getFolder() {
        return this.getDataFolder();
    }

    public static void sendMessage(String message) {
        sendConsoleMessage(message, true);
    }

    /**
     * The prefix is added only when logger is true, and colour codes are translated in both cases.
     * Standard output is used when no console sender exists yet, for example during early
     * start-up.
     */
    public static void sendConsoleMessage(String message, boolean logger) {
        if (logger) {
            message = prefix + message;
        }
        message = ChatColor.translateAlternateColorCodes(EWGException.decode("").toCharArray()[0], message);
        if (Bukkit.getConsoleSender() == null) {
            System.out.println(message);
            return;
        }
        Bukkit.getConsoleSender().sendMessage(message);
    }

    public static void debug(String str) {
        // The condition is constant, so every call logs at WARNING level.
        if (true) {
            getInstance().getLogger().log(Level.WARNING, Strings.decode("") + str);
        }
    }

    public static EpicWorldGenerator getInstance() {
        return instance;
    }

    protected static void setInstance(EpicWorldGenerator instance) {
        EpicWorldGenerator.instance = instance;
    }

    public static SentryClient getSentryClient() {
        return sentryClient;
    }

    public static LicenseManager getPluginValidator() {
        return pluginValidator;
    }

    public static NativeBridge getNativeBridge() {
        return epicAPI;
    }

    protected static void setNativeBridge(NativeBridge API) {
        epicAPI = API;
    }

    public static PreLoader getPreLoader() {
        return preLoader;
    }

    /**
     * Must be called before PreLoader.locked becomes true, because onServerListPing reads the
     * stored value while locked.
     */
    public static void setPreLoader(PreLoader p) {
        preLoader = p;
    }

    public static String getPrefix() {
        return prefix;
    }

    public static String getBuildNumber() {
        // Takes the second part of the description text split on a separator, and a description
        // with no separator leaves no second part for the index. A result containing a marker is
        // replaced by a fixed value.
        String version = getInstance().getDescription().getDescription().split(EWGException.decode(""))[1];
        if (version.contains(Strings.decode(""))) {
            version = EWGException.decode("");
        }
        return version;
    }
}
