/*
 * Handles the /epicworldgenerator command by routing on its first argument to one subcommand
 * branch inside onCommand: help text, bug report details, biome info, biome teleport, world
 * creation, structure pasting, configuration export and install, and pre-generation. Slow work
 * (world file writes, editor upload and download) runs in asynchronous Bukkit tasks, and any
 * console command that follows is scheduled back onto the main thread with runTask. The editor
 * round trip splits a world's settings into one paste per biome plus one for the world settings,
 * then uploads an index mapping names to paste ids. That index id is what a user later passes to
 * install. Turbo pre-generation needs two calls in order: pre-generate true records the caller in
 * confirmPlayerId, then confirm from that same player starts it.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.bravimex.epicworldgenerator.structures.StructureSettings2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * A single instance is bound to the command by register, so the instance field below is shared by
 * every sender who runs the command.
 */
public final class EwgCommandExecutor implements CommandExecutor {

    /**
     * Player who last asked for turbo pre-generation; confirm only acts when the sender's UUID
     * equals this value, and it stays null until such a request is made.
     */
    public UUID confirmPlayerId;

    /**
     * Hooks the plugin into the server: the main plugin instance becomes an event listener and a
     * fresh executor handles the epicworldgenerator command.
     */
    public static void register() {
        Bukkit.getPluginManager().registerEvents(EpicWorldGenerator.getInstance(), EpicWorldGenerator.getInstance());
        EpicWorldGenerator.getInstance().getCommand("epicworldgenerator").setExecutor(new EwgCommandExecutor());
    }

    /**
     * Static so the asynchronous createworld task can read the name after onCommand has returned;
     * each createworld call overwrites it.
     */
    public static String worldName;


    /**
     * Returns true for every handled path except the usage errors of tp, install, export and
     * create, which return false; any unknown first argument falls through to the final return
     * true with no message.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // With no arguments the command only prints the help list and the plugin version.
        if (args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------&r " + EpicWorldGenerator.getPrefix() + "&8&m-----------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg bugreport. Report a bug"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg info. Get info about the current biome you are in."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg tp <biome name> (<radius>). Tp to a biome, radius = radius to scan."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg edit (<world>). Edit the configuration in a web interface."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg install <id>. Install a configuration."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg create <center X> <center Y> <center Z> <name>. Create a new structure object."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &a" + "/ewg paste <name>. Paste a structure."));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Your current version: " + EpicWorldGenerator.getInstance().getDescription().getVersion()));
            return true;
        }

        // Subcommand names are matched case-insensitively, so "TP" and "tp" take the same branch.
        String arg = args[0];

        if (arg.equalsIgnoreCase("bugreport")) {

            // The cast is needed because the seed and location shown below come from the player's
            // world and position.
            Player player = (Player) sender;

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------&r " + EpicWorldGenerator.getPrefix() + "&8&m-----------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lDetails:"));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &cPseudorandom number for the world: &7" + player.getWorld().getSeed()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &cLocation: &7" + player.getLocation().getBlockX() + ", " + player.getLocation().getBlockY() + ", " + player.getLocation().getBlockZ()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &cPlugin version: &7" + EpicWorldGenerator.getInstance().getDescription().getVersion()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &cServer version: &7" + Bukkit.getVersion()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &cJava version: &7" + System.getProperty("java.version")));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Take a screenshot of this, upload the server log to pastebin/hastebin and send both to devsupport, with a short explanation of your problem"));

        } else if (arg.equalsIgnoreCase("confirm")) {

            //Start PreGenerate !

            Player player = ((Player)sender);
            // Both checks are required: with no prior turbo request the id is null, and any other
            // player typing confirm must not start the locked run.
            if (confirmPlayerId != null && player.getUniqueId().equals(confirmPlayerId)) {
                // The lock flag is set before the kick loop so the server is already in locked
                // mode as players are removed.
                PreLoader.locked = true;

                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.kickPlayer(ChatColor.translateAlternateColorCodes('&', EpicWorldGenerator.getPrefix() + "&7Initializing Epic EpicWorld Genenerator\nCome back later"));
                }

                // A saved ewg.dat in the world folder is reloaded so an interrupted run resumes;
                // only when no file is read is a new PreLoader made for the sender's world.
                PreLoader existing = ConfigStore.readFile(((Player) sender).getWorld().getWorldFolder().getAbsolutePath() + "/ewg.dat", PreLoader.class);
                EpicWorldGenerator.setPreLoader(existing != null ? existing : new PreLoader(((Player)sender).getWorld()));
                // Passing true selects turbo mode, the same flag the pre-generate branch passes as
                // false for a normal run.
                EpicWorldGenerator.getPreLoader().start(true);

            }

        } else if (arg.equalsIgnoreCase("analyze")) {

            // args[1] is read without a length check, so the world name must follow "analyze".
            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + "Running analyze for world: " + args[1]);
            try {
                // Scans the named world folder; the success messages below are sent whether or not
                // this call threw.
                new WorldScanner().scanWorld(args[1], false);
            } catch (IOException e) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.RED + "An issue has occurred :( Are you sure the world exist?");
                e.printStackTrace();
            }
            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + "The world has been analyzed and is ready to generate chunks using the v8 generator in EpicWorldGenerator. " + args[1]);
            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + "You can install the world now using /mv import " +  args[1] + " normal");

        } else if (arg.equalsIgnoreCase("info")) {

            if (sender instanceof Player) {
                Player player = (Player) sender;

                // Looks up the generator context for the player's current world; the biome at the
                // player's block X and Z comes from its biome source.
                EpicWorld world = WorldContextRegistry.get(((Player) sender).getWorld());
                BiomeSource2 source = world.getChunkProvider().getEcm();
                int x = player.getLocation().getBlockX();
                int z = player.getLocation().getBlockZ();
                Biome2 biome = source.getBiome(x, z);

                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------&r " + EpicWorldGenerator.getPrefix() + "&8&m-----------------"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&a&lBiome details:"));
                sender.sendMessage("");
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &aBiome name: &7" + biome.getSettingsName()));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &aBiome type: &7" + biome.getBiomeType().name()));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &aTerrain contains a mix of: "));

                // Weights are fractions, so the loop below multiplies by 100 for display, e.g. a
                // weight of 0.25 prints as "25.0%".
                HashMap<Biome2, Float> distribution = world.getChunkProvider().getBiomeWeights(x, z);

                for (Map.Entry<Biome2, Float> entry : distribution.entrySet()) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&7*&8] &7 > " + entry.getKey().getSettingsName() + " (" + entry.getValue() * 100F  + "%)"));
                }

            } else {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.RED + "Only players can run this command");
            }

        } else if (arg.equalsIgnoreCase("stop-generate")) {

            // Only an existing pre-loader can be stopped; finish is left to end the running task.
            if (EpicWorldGenerator.getPreLoader() != null) {
                EpicWorldGenerator.getPreLoader().finish();
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "The process has successfully been forced to stop!");
            } else {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cThere are no pre-generate task running!"));
            }

        } else if (arg.equalsIgnoreCase("createworld")) {

            final Player p = (Player) sender;

            // The world name is required; without it the usage line is shown and nothing is
            // created.
            if (args.length < 2) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, please use: /ewg createworld <world name>"));
                return true;
            }

            // Both paths are built from the name of the folder that holds the first loaded world,
            // so they resolve relative to the server's working directory.
            File worldContainer = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName());
            File worldFolder = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "/" + args[1]);

            // Rejects names whose canonical path leaves the container, e.g. "../other" resolves
            // beside the container rather than inside it.
            if (!isInsideFolder(worldContainer, worldFolder)) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, invalid world name"));
                return true;
            }

            worldName = args[1];

            // An existing folder is never overwritten; the command stops with an error instead.
            if (worldFolder.exists()) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, world folder already exist"));
                return true;
            }

            // World files are written off the main thread; null settings are passed because no
            // editor configuration is involved here.
            new BukkitRunnable() {
                @Override
                public void run() {
                    EpicWorldGenerator.writeWorldFiles(null, worldName);
                    p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cDone!"));
                }
            }.runTaskAsynchronously(EpicWorldGenerator.getInstance());

        }else if (arg.equalsIgnoreCase("edit")) {

            // Without a world argument the sender's current world is used, which needs the sender
            // to be a player.
            String world;
            if (args.length < 2) {
                world = ((Player) sender).getWorld().getName();
            } else {
                world = args[1];
            }

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------&r " + EpicWorldGenerator.getPrefix() + "&8&m-----------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aGenerating editor ID"));
            sender.sendMessage("");


            // Final copies are needed so the anonymous task below can capture them.
            final String finalWorld = world;
            final CommandSender finalSender = sender;
            new BukkitRunnable() {
                @Override
                public void run() {
                    try {

                        // Network uploads run in the asynchronous task; on failure the IOException
                        // is printed and the sender gets a failure message.
                        String id = uploadWorldData(finalWorld);
                        // Builds a tellraw JSON message whose text shows the id and whose click
                        // action opens the editor page for that id.
                        final String command = "tellraw " + finalSender.getName() + " [\"\",{\"text\":\"Your ID: " + id + "\",\"color\":\"gray\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"http://discuss.example/p/22-" + id + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"Click to open URL in browser\",\"color\":\"gray\"}]}}}]";
                        // The console command is scheduled with runTask because Bukkit commands
                        // must be dispatched on the main server thread.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                            }
                        }.runTask(EpicWorldGenerator.getInstance());

                    } catch (IOException e) {
                        e.printStackTrace();
                        finalSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lFailed to upload data to editor"));
                    }
                }
            }.runTaskAsynchronously(EpicWorldGenerator.getInstance());


        } else if (arg.equalsIgnoreCase("install")) {

            // Exactly an id and a world name are required; returning false lets Bukkit show the
            // command's usage text.
            if (args.length != 3) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, use /ewg install <id> <world name>");
                return false;
            }

            final String id = args[1];
            final String world = args[2];
            final CommandSender installSender = sender;

            // Same container check as createworld, so a world name that escapes the server folder
            // is refused before any download.
            File worldContainer = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName());
            if (!isInsideFolder(worldContainer, new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + "/" + world))) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, invalid world name");
                return false;
            }

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------&r " + EpicWorldGenerator.getPrefix() + "&8&m-----------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aInstalling world " + world));
            sender.sendMessage("");

            new BukkitRunnable() {
                @Override
                public void run() {
                    try {

                        installSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Download files..."));
                        // Downloads happen first, then files are written, then the import is
                        // scheduled; a failure in either network or write step skips the import.
                        ChangeEvent settings = downloadWorldData(world, id);
                        installSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Installing files..."));
                        EpicWorldGenerator.writeWorldFiles(settings, world);
                        installSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Executed world creation request. (Multiverse required)"));
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                // The import command runs on the main thread and names this plugin
                                // as the generator for the imported world.
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv import " +  world + " normal -g EpicWorldGenerator");
                            }
                        }.runTask(EpicWorldGenerator.getInstance());


                    } catch (IOException e) {
                        e.printStackTrace();
                        installSender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lFailed to install data from editor"));
                    }
                }
            }.runTaskAsynchronously(EpicWorldGenerator.getInstance());


        } else if (arg.equalsIgnoreCase("pre-generate")) {

            final Player p = (Player) sender;

            // Only one pre-loader may exist at a time; a second request is refused while one is
            // set.
            if (EpicWorldGenerator.getPreLoader() != null) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cA task is already running"));
                return true;
            }

            if (args.length < 2) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, please use: /ewg pre-generate <turbo - true/false>"));
                return true;
            }

            // Boolean.parseBoolean is true only for "true" in any case, so any other text, e.g.
            // "yes", starts a normal run.
            boolean turboMode = Boolean.parseBoolean(args[1]);

            if (turboMode) {

                //We warn the player
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EpicWorldGenerator.getPrefix() + "&cWarning, you are about to kick all the players and turn the server into locked mode!"));
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', EpicWorldGenerator.getPrefix() + "&cType '/ewg confirm' to confirm this!"));
                // Turbo mode does not start here; it records the requester and waits for that
                // player's /ewg confirm.
                confirmPlayerId = p.getUniqueId();

            } else {

                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&aStarted task!"));

                // As in confirm, a saved ewg.dat is reused when present, and start(false) begins a
                // normal run without locking the server.
                PreLoader existing = ConfigStore.readFile(((Player) sender).getWorld().getWorldFolder().getAbsolutePath() + "/ewg.dat", PreLoader.class);
                EpicWorldGenerator.setPreLoader(existing != null ? existing : new PreLoader(((Player)sender).getWorld()));
                EpicWorldGenerator.getPreLoader().start(false);

            }

        } else if (arg.equalsIgnoreCase("tp")) {

            // With no biome given, the command lists every biome of the current generator world as
            // a clickable line instead of teleporting.
            if (args.length < 2) {

                EpicWorld epicWorld = WorldContextRegistry.get(((Player) sender).getWorld());

                if (epicWorld == null) {
                    sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cPlease use the command in EWG world");
                    return true;
                }

                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§7Biomes in this world;");
                for (Biome2 biome : epicWorld.getBiomeManager().getBiomes()) {
                    // The click action runs /ewg tp with spaces stripped from the biome name, e.g.
                    // "Snowy Hills" becomes "/ewg tp SnowyHills", matching how the branch below
                    // joins a two-word name.
                    final String command = "tellraw " + sender.getName() + " [\"\",{\"text\":\" * " + biome.getSettingsName() + "\",\"color\":\"gray\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/ewg tp " + biome.getSettingsName().replace(" ", "") + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"Tp to biome \\\"" + biome.getSettingsName() + "\\\"\",\"color\":\"gray\"}]}}}]";
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                }
                sender.sendMessage("");
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§7Click on one of the names above or use; ");
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§7/ewg tp <biome name> (<radius>)");

                // Returning false also makes Bukkit print the command usage after the biome list.
                return false;
            }

            Player player = (Player) sender;
            long timings = System.currentTimeMillis();
            // Default search radius when no numeric third argument is given.
            int radius = 5000;

            boolean specificRadius = false;

            if (args.length > 2) {
                // A third argument counts as a radius only if Double.parseDouble accepts it, e.g.
                // "8000" but not "Hills".
                specificRadius = isNumeric(args[2]);
            }

            if (specificRadius) {
                radius = Integer.parseInt(args[2]);
            }


            // A non-numeric third argument is appended with no space, so "/ewg tp Snowy Hills"
            // searches for "SnowyHills".
            String biomeName = args[1];

            // A non-numeric third argument is part of the biome name
            if (args.length > 2 && !specificRadius) {
                biomeName += args[2];
            }


            // The search is centred on the player's block X and Z and returns null when no
            // matching location is found within the radius.
            Location tpLocation = EpicWorldGenerator.getNativeBridge().findLocation(biomeName, player.getWorld(), radius, player.getLocation().getBlockX(), player.getLocation().getBlockZ());
            long found = System.currentTimeMillis();

            // Only searches without a user radius get a second, wider attempt; a radius the user
            // chose is never widened.
            if (tpLocation == null && !specificRadius) {


                // Inside this branch specificRadius is always false, so the retry radius is 50000,
                // and the timer restarts to measure just this search.
                radius = specificRadius ? Integer.parseInt(args[2]) : 50000;
                timings = System.currentTimeMillis();

                tpLocation = EpicWorldGenerator.getNativeBridge().findLocation(biomeName, player.getWorld(), radius, player.getLocation().getBlockX(), player.getLocation().getBlockZ());
                found = System.currentTimeMillis();

            }

            if (tpLocation != null) {
                // The found location's Y is replaced by the highest block at that column so the
                // player lands on the surface.
                tpLocation.setY(player.getWorld().getHighestBlockYAt(tpLocation.getBlockX(), tpLocation.getBlockZ()));
                radius = Math.abs(player.getLocation().getBlockZ() - tpLocation.getBlockZ());
                player.teleport(tpLocation);
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§aTeleported you to §7" + tpLocation.getBlockX() + " : " + tpLocation.getBlockY() + " : " + tpLocation.getBlockZ());
            } else {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cCould not find the biome. Check if you typed it correct. You can increase the search radius by using /ewg tp <biome name> <radius>");
            }

            // Reports the circle area in millions of blocks, e.g. radius 5000 gives pi times
            // 25,000,000 divided by 1,000,000, shown as "78.54M".
            String radiusString = String.format("%.2fM", Math.PI*radius*radius / 1000000.0);
            // When the millions figure reads "0,00M" the area is shown in thousands instead, e.g.
            // radius 30 gives about 2827 blocks, shown as "2.83K".
            if (radiusString.equalsIgnoreCase("0,00M")) {
                radiusString = String.format("%.2fK", Math.PI*radius*radius / 1000.0);
            }
            sender.sendMessage(EpicWorldGenerator.getPrefix() + "§7The plugin scanned thru an area of ~" + radiusString + " blocks. Took ~" + (found - timings) + "ms!");


        } else if (arg.equalsIgnoreCase("paste")) {

            final Player p = (Player) sender;

            if (args.length < 2) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, please use: /ewg paste <name>"));
                return true;
            }

            // Structures are looked up by their registered file name, which the error message says
            // carries a CUSTOM_ or DECO_ prefix.
            if (!StructureRegistry.structuresByFileName.containsKey(args[1])) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&cError, could not find object. Make sure to use CUSTOM_<name> or DECO_<name>"));
                return true;
            }

            StructureObject object = StructureRegistry.structuresByFileName.get(args[1]);

            // The object's own replaceAir value is saved so it can be restored after the paste
            // settings are built from it.
            boolean orgToggleRotate = object.replaceAir;

            object.replaceAir = true;


            // Paste settings use a frequency of 1.0 and a height range of 0 to 256, with air
            // replacement on and rotation and root fixing off, so the paste is placed as stored.
            StructureSettings2 structureFrequency = new StructureSettings2(args[1], 1.0, 0, 256, object);
            structureFrequency.setReplaceAir(true);
            structureFrequency.setAllowRotation(false);
            structureFrequency.setFixFlyingRoots(false);

            // Restoring the saved flag keeps the registered object's value unchanged for normal
            // world generation.
            object.replaceAir = orgToggleRotate;

            StructureObject structure = (StructureObject) structureFrequency.getStructureObject();

            // The block store is initialised before generate, which places the structure at the
            // player's block position with a fresh Random.
            structure.initBlockStore();
            structure.generate(structureFrequency,
                    WorldContextRegistry.get(p.getWorld()),
                    EpicWorldGenerator.getNativeBridge().getStructureAccess(p.getWorld()),
                    new Random(),
                    p.getLocation().getBlockX(),
                    p.getLocation().getBlockY(),
                    p.getLocation().getBlockZ());

            p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes('&', "&aPasted structure at &7" + p.getLocation().getBlockX() + " : " + p.getLocation().getBlockY() + " : " + p.getLocation().getBlockZ()));



        } else if (arg.equalsIgnoreCase("export")) {

            // A world name is required; returning false lets Bukkit show the usage text.
            if (args.length < 2) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, use /ewg export <world name>");
                return false;
            }

            String worldName = args[1];
            // The world must be loaded and known to the generator, since its context is read
            // directly.
            EpicWorld world = WorldContextRegistry.get(Bukkit.getWorld(worldName));
            // The archive is written into the world's own folder under a fixed file name, so each
            // export replaces the previous one.
            String path = world.getBukkitWorld().getWorldFolder().getAbsolutePath() + "/world settings - exported.ewg";

            try {
                // Any exception during saving is caught, printed and reported to the sender with
                // the target path.
                ConfigStore.saveWorldArchive(world, new File(path));
            } catch (Exception e) {
                e.printStackTrace();
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cFailed to save the configuration options to; §7" + path);
                return true;
            }

            sender.sendMessage(EpicWorldGenerator.getPrefix() + "§aAll the configuration options has been saved to; §7" + path);


        } else if (arg.equalsIgnoreCase("create")) {

            // Structure creation needs WorldEdit to be enabled, so the command stops early without
            // it.
            if (!Bukkit.getPluginManager().isPluginEnabled("WorldEdit")) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, you need WorldEdit to create structures");
                return false;
            }


            // Needs the subcommand plus centre X, Y, Z and a name, five arguments in all, before
            // handing off to CreateStructureCommand.
            if (args.length < 5) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, use /ewg create <center X> <center Y> <center Z> <name>");
                return false;
            }

            // The delegate's boolean becomes this command's result, so its failures can trigger
            // Bukkit's usage text.
            return new CreateStructureCommand().execute((Player)sender, args);


        }

        // Reached by every branch that does not return earlier.
        return true;
    }


    /**
     * Uploads a world's settings as separate pastes and returns the id of an index paste that
     * lists all the other ids.
     */
    private String uploadWorldData(String world) throws IOException {

        BiomeConfiguration entity = new BiomeConfiguration();

        EpicWorld epicWorld = WorldContextRegistry.get(Bukkit.getWorld(world));

        // Takes a snapshot of the world config and of each biome's settings so the JSON below is
        // built from one consistent set.
        ChangeEvent settings = new ChangeEvent();
        settings.worldSettings = epicWorld.getConfig();

        for (Biome2 biome : epicWorld.getBiomeManager().getBiomes()) {

            // JungleHillsBiome instances are stored as custom biomes; every other biome goes into
            // the ewgBiomes map.
            if (biome instanceof JungleHillsBiome) {
                settings.customBiomes.put(biome.getSettingsName(), biome.createSettingsSnapshot());
            } else {
                settings.ewgBiomes.put(biome.getSettingsName(), biome.createSettingsSnapshot());
            }

        }


        // Each biome becomes its own paste, and the index keeps the biome name mapped to that
        // paste's id.
        for (Map.Entry<String, BiomeConfig> biome: settings.ewgBiomes.entrySet()) {
            String bits = EpicWorldGenerator.getNativeBridge().toJson(biome.getValue());
            String id = uploadPaste(bits);
            entity.ewgBiomes.put(biome.getKey(), id);
        }

        for (Map.Entry<String, BiomeConfig> biome: settings.customBiomes.entrySet()) {
            String bits = EpicWorldGenerator.getNativeBridge().toJson(biome.getValue());
            String id = uploadPaste(bits);
            entity.customBiomes.put(biome.getKey(), id);
        }
        // The world settings get their own paste, so the index holds one id per biome plus one for
        // the world.
        entity.worldConfiguration = uploadPaste(EpicWorldGenerator.getNativeBridge().toJson(settings.worldSettings));

        // The index itself is uploaded last because it must already contain every other id.
        String bits = EpicWorldGenerator.getNativeBridge().toJson(entity);

        return uploadPaste(bits);

    }

    /**
     * Reverses uploadWorldData: the main id names the index paste, and every other id is read from
     * it.
     */
    private ChangeEvent downloadWorldData(String world, String mainId) throws IOException {

        // The index must be fetched first because the world and biome paste ids come from it.
        BiomeConfiguration entity = EpicWorldGenerator.getNativeBridge().fromJson(fetchRawPaste(mainId), BiomeConfiguration.class);
        ChangeEvent settings = new ChangeEvent();

        // A failed fetch or unreadable JSON for any paste propagates as an IOException or parser
        // error to the install task.
        settings.worldSettings = EpicWorldGenerator.getNativeBridge().fromJson(fetchRawPaste(entity.worldConfiguration), WorldSettings.class);

        // Biomes are restored into the same ewg or custom map they were uploaded from, keyed by
        // settings name.
        for (Map.Entry<String, String> biome: entity.ewgBiomes.entrySet()) {
            settings.ewgBiomes.put(biome.getKey(), EpicWorldGenerator.getNativeBridge().fromJson(fetchRawPaste(biome.getValue()), BiomeConfig.class));
        }

        for (Map.Entry<String, String> biome: entity.customBiomes.entrySet()) {
            settings.customBiomes.put(biome.getKey(), EpicWorldGenerator.getNativeBridge().fromJson(fetchRawPaste(biome.getValue()), BiomeConfig.class));
        }

        return settings;

    }

    /**
     * Returns true only when target's canonical path lies below base, with a separator appended so
     * a sibling like "worlds2" does not pass as inside "worlds".
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            // Canonical paths resolve "..", "." and links before comparing, so the check uses
            // where paths really point.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // Paths that cannot be resolved are treated as outside the base.
            return false;
        }
    }

    /**
     * Returns true for any text Double.parseDouble accepts, e.g. "5000" or "2.5", and false for
     * text like "Forest".
     */
    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * Fetches the raw text of a paste by id and returns it as one string.
     */
    private static String fetchRawPaste(String id) throws IOException {

        URL url = new URL("http://paste.example:7777/raw/" + id);

        URLConnection urlConnection = url.openConnection();

        // Reads with the platform default charset, while uploadPaste sends UTF-8 bytes.
        BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        StringBuilder builder = new StringBuilder();

        String line;
        // Lines are joined with no separator, so line breaks in the paste are dropped; this leaves
        // JSON content readable.
        while ((line = rd.readLine()) != null)
            builder.append(line);
        rd.close();

        return builder.toString();

    }


    /**
     * Posts text to the paste service and returns the key from its JSON reply, or null when the
     * reply is empty.
     */
    private String uploadPaste(String text) throws IOException {
        String urlParameters = text;
        // The body is sent as UTF-8 bytes.
        byte[] postData = urlParameters.getBytes(Charset.forName("UTF-8"));
        String request = "http://paste.example:7777/documents";
        URL url = new URL(request);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Output must be enabled before the request body can be written.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setRequestProperty("Content-Length", String.valueOf(urlParameters.length()));
        conn.getOutputStream().write(postData);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // Only the first line of the reply is read, where the returned key is expected.
        String line = bufferedReader.readLine();
        if (line != null) {
            // Strips the JSON wrapper by plain text replacement, e.g. {"key":"abc"} becomes abc.
            String id = line.replace("{\"key\":\"", "").replace("\"}", "");
            return id;
        }

        // A null id here would be stored in the index or returned to edit as the editor id.
        return null;
    }

}
