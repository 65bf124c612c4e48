package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureConfig;
import com.bravimex.epicworldgenerator.structures.StructureObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public final class Setup implements CommandExecutor {

    public static void registerCommand() {
        Bukkit.getPluginManager().registerEvents(EpicWorldGenerator.getInstance(), EpicWorldGenerator.getInstance());
        EpicWorldGenerator.getInstance().getCommand(StringCipher.decrypt("")).setExecutor(new Setup());
    }

    public static String presetName;
    public UUID lockedPlayerId;

    public boolean onCommand(final CommandSender sender, Command command, final String s, final String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + EpicWorldGenerator.getInstance().getDescription().getVersion()));

            return true;
        }

        final String subcommand = args[0];
        if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            final Player player = (Player) sender;
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + player.getWorld().getSeed()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + player.getLocation().getBlockX() + StringCipher.decrypt("") + player.getLocation().getBlockY() + TextCipher.decrypt("") + player.getLocation().getBlockZ()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + EpicWorldGenerator.getInstance().getDescription().getVersion()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + Bukkit.getVersion()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + System.getProperty(StringCipher.decrypt(""))));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
        } else if (subcommand.equalsIgnoreCase(TextCipher.decrypt(""))) {
            final Player player = (Player) sender;
            if (lockedPlayerId != null && player.getUniqueId().equals(lockedPlayerId)) {
                PreLoader.locked = true;
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.kickPlayer(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
                }
                PreLoader l = ConfigLoader.load(((Player) sender).getWorld().getWorldFolder().getAbsolutePath() + StringCipher.decrypt(""), PreLoader.class);
                EpicWorldGenerator.setPreLoader(l != null ? l : new PreLoader(((Player) sender).getWorld()));
                EpicWorldGenerator.getPreLoader().start(true);
            }
        } else if (subcommand.equalsIgnoreCase(TextCipher.decrypt(""))) {
            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + StringCipher.decrypt("") + args[1]);
            try {
                // keeps the IOException handler valid for the compiler
                if (false) {
                    throw (IOException) null;
                }
                new WorldMapRenderer().render(args[1], false);
            } catch (IOException e) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.RED + TextCipher.decrypt(""));
                e.printStackTrace();
            }

            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + StringCipher.decrypt("") + args[1]);
            sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.GREEN + TextCipher.decrypt("") + args[1] + StringCipher.decrypt(""));
        } else if (subcommand.equalsIgnoreCase(TextCipher.decrypt(""))) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.RED + TextCipher.decrypt(""));
                return true;
            }

            Player player = (Player) sender;
            CustomWorld customWorld = WorldContextRegistry.get(player.getWorld());
            ChunkGenerator2 TerrainGenerator = customWorld.getChunkProvider().getTerrain();

            int x = player.getLocation().getBlockX();
            int z = player.getLocation().getBlockZ();

            Biome2 biome = TerrainGenerator.getBiomeAt(x, z);
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + EpicWorldGenerator.getPrefix() + StringCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + biome.getName()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + biome.getBaseBiome().name()));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));

            Map<Biome2, Float> map = customWorld.getChunkProvider().getBiomeWeights(x, z);

            for (Map.Entry<Biome2, Float> biome2FloatEntry : map.entrySet()) {
                Biome2 key = biome2FloatEntry.getKey();
                sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + key.getName() + TextCipher.decrypt("") + (biome2FloatEntry.getValue() * 100.0F) + StringCipher.decrypt("")));
            }
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            if (EpicWorldGenerator.getPreLoader() != null) {
                EpicWorldGenerator.getPreLoader().stop();
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
            } else {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            }
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            final Player p = ((Player) sender);
            if (args.length < 2) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                return true;
            }

            presetName = args[1];
            File f = new File(Bukkit.getWorlds().get(0).getWorldFolder().getParentFile().getName() + TextCipher.decrypt("") + presetName);
            if (f.exists()) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
                return true;
            }

            new BukkitRunnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(NbtKeyPrefix.decrypt(""));
                        BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
                        StringBuilder settings = new StringBuilder();
                        String line;
                        while ((line = br.readLine()) != null) {
                            settings.append(line);
                        }
                        br.close();
                        PresetDefinition presetDefinition = EpicWorldGenerator.getNativeBridge().fromJson(settings.toString(), PresetDefinition.class);
                        int extraRow = (presetDefinition.configurations.size() % 9 > 0) ? 9 : 0;
                        final Inventory inv = Bukkit.createInventory(null, presetDefinition.configurations.size() / 9 * 9 + extraRow, LabelCipher.decrypt(""));


                        int index = 0;
                        for (PresetItem configuration : presetDefinition.configurations) {
                            inv.setItem(index++, configuration.toItemStack());
                        }


                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                p.openInventory(inv);
                            }
                        }.runTask(EpicWorldGenerator.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                        p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.RED + NbtKeyPrefix.decrypt(""));
                    }
                }
            }.runTaskAsynchronously(EpicWorldGenerator.getInstance());


        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            String worldName;
            if (args.length < 2)
                worldName = ((Player) sender).getWorld().getName();
            else
                worldName = args[1];

            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            sender.sendMessage("");

            try {
                String worldName1 = exportWorld(worldName);
                String cmd = StringCipher.decrypt("") + sender.getName() + TextCipher.decrypt("") + worldName1 + StringCipher.decrypt("") + worldName1 + TextCipher.decrypt("");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
            } catch (IOException e) {
                e.printStackTrace();
                sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            }
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            if (args.length != 3) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
                return false;

            }
            String worldUrl = args[1];
            String worldName = args[2];
            sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("") + EpicWorldGenerator.getPrefix() + StringCipher.decrypt("")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("") + worldName));
            sender.sendMessage("");
            try {
                sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                ChangeEvent config = loadWorldConfig(worldName, worldUrl);
                sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                EpicWorldGenerator.writeWorldFiles((config), worldName);
                sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                String cmd = TextCipher.decrypt("") + worldName + StringCipher.decrypt("");
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
            } catch (IOException e) {
                e.printStackTrace();
                sender.sendMessage(ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
            }
        } else if (subcommand.equalsIgnoreCase(TextCipher.decrypt(""))) {
            Player p = ((Player) sender);

            if (EpicWorldGenerator.getPreLoader() != null) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
                return true;
            }

            if (args.length < 2) {
                p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
                return true;
            }

            if (Boolean.parseBoolean(args[1])) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
                sender.sendMessage(ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], EpicWorldGenerator.getPrefix() + TextCipher.decrypt("")));
                lockedPlayerId = p.getUniqueId();
                return true;
            }

            p.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(StringCipher.decrypt("").toCharArray()[0], TextCipher.decrypt("")));
            PreLoader l = ConfigLoader.load(((Player) sender).getWorld().getWorldFolder().getAbsolutePath() + StringCipher.decrypt(""), PreLoader.class);
            EpicWorldGenerator.setPreLoader(l != null ? l : new PreLoader(((Player) sender).getWorld()));
            EpicWorldGenerator.getPreLoader().start(false);
        } else if (subcommand.equalsIgnoreCase(TextCipher.decrypt(""))) {
            if (args.length < 2) {
                CustomWorld customWorld = WorldContextRegistry.get(((Player) sender).getWorld());
                if (customWorld == null) {
                    sender.sendMessage(EpicWorldGenerator.getPrefix() + StringCipher.decrypt(""));
                    return true;
                }
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
                for (Biome2 biome2 : customWorld.getBiomeManager().getBiomes()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), StringCipher.decrypt("") + sender.getName() + TextCipher.decrypt("") + biome2.getName() + StringCipher.decrypt("") + biome2.getName().replace(TextCipher.decrypt(""), "") + StringCipher.decrypt("") + biome2.getName() + TextCipher.decrypt(""));
                }
                sender.sendMessage("");
                sender.sendMessage(EpicWorldGenerator.getPrefix() + StringCipher.decrypt(""));
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
                return false;
            }

            final Player player = (Player) sender;

            long start = System.currentTimeMillis();
            boolean number = args.length > 2 && isNumeric(args[2]);
            int distance = number ? Integer.parseInt(args[2]) : 5000;
            String name = args[1];
            if (args.length > 2 && !number) {
                name += args[2];
            }
            Location loc = EpicWorldGenerator.getNativeBridge().locateBiome(name, player.getWorld(), distance, player.getLocation().getBlockX(), player.getLocation().getBlockZ());
            long end = System.currentTimeMillis();


            if (loc == null && !number) {


                distance = number ? Integer.parseInt(args[2]) : 50000;
                start = System.currentTimeMillis();
                loc = EpicWorldGenerator.getNativeBridge().locateBiome(name, player.getWorld(), distance, player.getLocation().getBlockX(), player.getLocation().getBlockZ());
                end = System.currentTimeMillis();


            }

            if (loc != null) {
                loc.setY(player.getWorld().getHighestBlockYAt(loc.getBlockX(), loc.getBlockZ()));
                distance = Math.abs(player.getLocation().getBlockZ() - loc.getBlockZ());
                player.teleport(loc);
                sender.sendMessage(EpicWorldGenerator.getPrefix() + StringCipher.decrypt("") + loc.getBlockX() + TextCipher.decrypt("") + loc.getBlockY() + StringCipher.decrypt("") + loc.getBlockZ());
            } else {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
            }

            String m = String.format(StringCipher.decrypt(""), (Math.PI * distance * distance) / 1000000.0D);
            if (m.equalsIgnoreCase(TextCipher.decrypt(""))) {
                m = String.format(StringCipher.decrypt(""), (Math.PI * distance * distance) / 1000.0D);
            }
            sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt("") + m + StringCipher.decrypt("") + (end - start) + TextCipher.decrypt(""));
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            final Player player = (Player) sender;

            if (args.length < 2) {
                player.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                return true;
            }
            if (!StructureRegistry.structures.containsKey(args[1])) {
                player.sendMessage(EpicWorldGenerator.getPrefix() + ChatColor.translateAlternateColorCodes(TextCipher.decrypt("").toCharArray()[0], StringCipher.decrypt("")));
                return true;
            }

            StructureObject structure = StructureRegistry.structures.get(args[1]);
            boolean oldFlag = structure.replaceAir;
            structure.replaceAir = true;

            StructureConfig config = new StructureConfig(args[1], 1.0, 0, 256, structure);
            config.setForcePlace(true);
            config.setRotate(false);
            config.setMirror(false);
            structure.replaceAir = oldFlag;

            StructureObject instance = (StructureObject) config.getStructure();
            instance.prepare();
            instance.generate(config, WorldContextRegistry.get(player.getWorld()), EpicWorldGenerator.getNativeBridge().getWorldHandle(player.getWorld()), new Random(), player.getLocation().getBlockX(), player.getLocation().getBlockY(), player.getLocation().getBlockZ());
            sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt("") + player.getLocation().getBlockX() + StringCipher.decrypt("") + player.getLocation().getBlockY() + TextCipher.decrypt("") + player.getLocation().getBlockZ());
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            if (args.length < 2) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
                return false;
            }
            CustomWorld world = WorldContextRegistry.get(Bukkit.getWorld(args[1]));
            String path = world.getBukkitWorld().getWorldFolder().getAbsolutePath() + StringCipher.decrypt("");
            try {
                ConfigLoader.save(world, new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt("") + path);
        } else if (subcommand.equalsIgnoreCase(StringCipher.decrypt(""))) {
            if (!Bukkit.getPluginManager().isPluginEnabled(TextCipher.decrypt(""))) {
                sender.sendMessage(EpicWorldGenerator.getPrefix() + StringCipher.decrypt(""));
                return false;
            } else
                if (args.length < 5) {
                    sender.sendMessage(EpicWorldGenerator.getPrefix() + TextCipher.decrypt(""));
                    return false;
                }
            Player player = (Player) sender;
            return new StructureCommand().execute(player, args);
        }


        return true;
    }


    private String exportWorld(String worldName) throws IOException {
        WorldImport worldImport = new WorldImport();
        CustomWorld customWorld = WorldContextRegistry.get(Bukkit.getWorld(worldName));

        ChangeEvent config = new ChangeEvent();
        config.worldSettings = customWorld.getWorldConfig();
        for (Biome2 biome : customWorld.getBiomeManager().getBiomes()) {
            if (biome instanceof CustomBiomeEntry) {
                config.customBiomes.put(biome.getName(), biome.getSettings());
            } else {
                config.ewgBiomes.put(biome.getName(), biome.getSettings());
            }
        }


        for (Map.Entry<String, WorldGenSettings> e : config.ewgBiomes.entrySet()) {
            String biomeConfig = EpicWorldGenerator.getNativeBridge().toJson(e.getValue());
            worldImport.ewgBiomes.put(e.getKey(), postToServer(biomeConfig));
        }

        for (Map.Entry<String, WorldGenSettings> e : config.customBiomes.entrySet()) {
            String biomeConfig = EpicWorldGenerator.getNativeBridge().toJson(e.getValue());
            worldImport.customBiomes.put(e.getKey(), postToServer(biomeConfig));
        }

        String worldConfig = EpicWorldGenerator.getNativeBridge().toJson(config.worldSettings);
        worldImport.worldConfiguration = postToServer(worldConfig);
        String url = EpicWorldGenerator.getNativeBridge().toJson(worldImport);

        return postToServer(url);
    }

    private ChangeEvent loadWorldConfig(String worldName, String url) throws IOException {
        WorldImport worldImport = EpicWorldGenerator.getNativeBridge().fromJson(readUrl(url), WorldImport.class);
        ChangeEvent config = new ChangeEvent();
        config.worldSettings = EpicWorldGenerator.getNativeBridge().fromJson(readUrl(worldImport.worldConfiguration), WorldConfig.class);
        for (Map.Entry<String, String> e : worldImport.ewgBiomes.entrySet()) {
            config.ewgBiomes.put(e.getKey(), EpicWorldGenerator.getNativeBridge().fromJson(readUrl(e.getValue()), WorldGenSettings.class));
        }
        for (Map.Entry<String, String> e : worldImport.customBiomes.entrySet()) {
            config.customBiomes.put(e.getKey(), EpicWorldGenerator.getNativeBridge().fromJson(readUrl(e.getValue()), WorldGenSettings.class));
        }
        return config;
    }


    private static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }

    }


    private static String readUrl(String url) throws IOException {
        url = StringCipher.decrypt("") + url;

        URLConnection connection = new URL(url).openConnection();
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder str = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            str.append(line);
        }
        br.close();

        return str.toString();
    }

    @SneakyThrows
    private String postToServer(String document) {
        String contentType = TextCipher.decrypt("");

        URL url = new URL(StringCipher.decrypt(""));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod(TextCipher.decrypt(""));
        connection.setRequestProperty(StringCipher.decrypt(""), contentType);
        connection.setRequestProperty(TextCipher.decrypt(""), String.valueOf(document.length()));

        OutputStream stream = connection.getOutputStream();
        stream.write(document.getBytes(StringCipher.decrypt("")));

        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        if (in.ready()) {
            String json = in.readLine();
            return json.replace(TextCipher.decrypt(""), "").replace(StringCipher.decrypt(""), "");
        } else {
            return null;
        }
    }
}
