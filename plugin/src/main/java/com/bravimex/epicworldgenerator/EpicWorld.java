/*
 * Ties a Bukkit world to the generator's state: construction registers the instance under the
 * world name, loads saved settings or the subclass defaults, sets the world border, builds the
 * biomes (including custom ones found as JSON files), optionally reads a map image, and then
 * writes the settings, a world archive and the chest templates to the world folder. Subclasses
 * supply the default settings and the biome classes. After setup, the instance answers position
 * checks against the configured size and the image bounds. It also keeps a list of excluded chunks
 * as "x:z" strings.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.ChestTemplates;
import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.World;

public abstract class EpicWorld implements Serializable, Cloneable {

    /**
     * Called only when world-settings.json is absent at construction; otherwise the settings are
     * loaded from the world folder.
     */
    public abstract WorldSettings createDefaultConfig();

    private String name;
    private WorldSettings config;
    /**
     * Fixed at 256 slots; the array object is never replaced and getBiomeList hands out this same
     * instance.
     */
    private final Biome2[] biomeList = new Biome2[256];
    private BiomeManager biomeManager;
    /**
     * True when settings/world-settings.json did not exist as init began; biome filtering in init
     * depends on it.
     */
    private boolean firstRun;
    private World.Environment environment;
    private World bukkitWorld;
    private int biomeIndex = 0;

    public static String jarText;
    public static String defaultSettingsName;
    public static String defaultWorldName;
    public static String marker;
    private static final boolean border = false;


    /**
     * Transient fields are skipped by Java serialization, so a deserialized copy has these as null
     * until they are set again.
     */
    public transient String folderName;
    private transient BufferedImage colorMap;
    private transient Transformer transformer;
    private transient EpicChunkProvider chunkProvider;

    /**
     * Field initializers of a Serializable class are not rerun on deserialization, so this list is
     * null in a deserialized copy.
     */
    private transient List<Class<? extends ChunkPopulator>> customStructureGeneratorClasses = new ArrayList<>();
    private transient Class<? extends ConfigurableWorldProvider> customBiomeDistributorClass;


    /**
     * Set to minus half the image width and height, so world coordinate 0 falls at the image
     * centre; for example, a 512-pixel-wide map gives -256.
     */
    private int imageOffsetX;
    private int imageOffsetY;
    /**
     * Holds "x:z" chunk keys; duplicates are kept and lookups scan the list linearly.
     */
    private List<String> noGoZone = new ArrayList<>();


    public EpicWorld(World world) {
        init(world.getName(), world.getEnvironment(), world);
    }

    private void init(String name, World.Environment environment, World bukkitWorld) {
        // Registering first means the registry already holds this instance while the rest of init
        // runs, including while biome constructors receive it.
        WorldContextRegistry.worlds.put(bukkitWorld.getName(), this);
        this.name = name;
        this.bukkitWorld = bukkitWorld;
        this.folderName = bukkitWorld.getName();
        this.environment = environment;

        File worldSettings = new File(bukkitWorld.getWorldFolder().getAbsolutePath() +
                "/settings/world-settings.json");

        // first run, if settings file not exist
        this.firstRun = !worldSettings.exists();

        // The ternary picks saved settings on later runs and the subclass defaults on the first
        // run.
        this.setConfig(!isFirstRun() ? WorldSettings.loadFromWorld(bukkitWorld) : createDefaultConfig());

        // A width of -1 means no size limit, so no border is set; otherwise the border is centred
        // on the configured centre and its size is twice getWorldSizeY, e.g. 1000 gives 2000.
        if(getConfig().getWorldSizeX() != -1) {
            this.bukkitWorld.getWorldBorder().setCenter(getConfig().getWorldCenterX(), getConfig().getWorldCenterZ());
            this.bukkitWorld.getWorldBorder().setSize(getConfig().getWorldSizeY() * 2);
        }

        biomeManager = new BiomeManager(this);

        // Register all biome classes
        for(Class<? extends Biome2> c : getBiomeClasses()) {
            biomeManager.registerBiomeClass(c);
        }

        // check biome classes
        try {

            // Each class needs a public constructor taking EpicWorld; getConstructor throws
            // NoSuchMethodException otherwise, which jumps to the catch below and skips all
            // remaining biome loading.
            for(Class<? extends Biome2> c : biomeManager.getRegisteredClasses()) {
                Constructor<? extends Biome2> ctor = c.getConstructor(EpicWorld.class);

                if(ctor == null) {
                    continue;
                }


                // add biome instances
                Biome2 biome =  ctor.newInstance(this);

                // Only on the first run are biomes without native population left out; on later
                // runs every registered class is instantiated and added.
                if(!isBiomeEnabled(biome) && isFirstRun()) continue;



                biomeManager.addBiome(biome);
            }

            File customBiomePlugin = new File(bukkitWorld.getWorldFolder().getAbsolutePath() + "/settings/biomes/custom");

            // Creating the folder lets listFiles return an array; requireNonNull throws if it
            // still returns null.
            if (!customBiomePlugin.exists()) {
                customBiomePlugin.mkdirs();
            }

            for (File zeFile : Objects.requireNonNull(customBiomePlugin.listFiles())) {

                // Any name containing ".json" matches, and every occurrence is stripped, so
                // "desert.json" becomes the biome name "desert".
                if (zeFile.getName().contains(".json")) {

                    String biomeName = zeFile.getName().replace(".json", "");

                    EpicWorldGenerator.sendMessage("Loading custom biome: " + biomeName);
                    // The static tempName is set before the constructor runs, so it holds the most
                    // recently loaded custom name when the loop ends.
                    JungleHillsBiome.tempName = biomeName;
                    JungleHillsBiome jungleHillCustomBiome = new JungleHillsBiome(this, biomeName);
                    biomeManager.addBiome(jungleHillCustomBiome);

                }
            }


            // Terrain setup runs only after all biomes, custom ones included, have been added.
            for(Biome2 biome : biomeManager.getBiomes()) {
                biome.initTerrain();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception aborts the rest of biome loading and terrain setup, but init goes on
            // to the map and settings steps.
            new CrashReporter("EpicWorldGenerator failed to load.", e, ReportType.BUG);
        }

        // Read color map from image
        if(EpicWorldGenerator.isLive()) {
            if(ConfigStore.getConfig().isGenerateMap()) {
                File colorMapFile = new File(bukkitWorld.getWorldFolder().getAbsolutePath() + "/settings/map.png");
                // If only map.jpg exists, a user-mistake report is filed and the path stays
                // pointed at the jpg, so the read below still runs on it.
                if (!colorMapFile.exists()) {
                    // check for jpg version instead
                    colorMapFile = new File(bukkitWorld.getWorldFolder().getAbsolutePath() + "/settings/map.jpg");

                    if (colorMapFile.exists()) {
                        new CrashReporter("JPG not supported for generating map from images",
                                new Exception(), ReportType.USER_MISTAKE);
                    }
                }

                if (colorMapFile.exists()) {
                    try {
                        colorMap = ImageIO.read(colorMapFile);


                        // World size is the image size times mapScale; for example, a 512x256
                        // image at scale 4 gives sizes 2048 and 1024.
                        getConfig().setWorldSizeX((int) (colorMap.getWidth() * getConfig().getMapScale()));
                        getConfig().setWorldSizeY((int) (colorMap.getHeight() * getConfig().getMapScale()));

                        // The double division is cast back to int, which truncates toward zero; a
                        // width of 513 gives -256.5, stored as -256.
                        imageOffsetX = (int) -((double) colorMap.getWidth() / 2);
                        imageOffsetY = (int) -((double) colorMap.getHeight() / 2);

                        EpicWorldGenerator.debug("Map will be generated from image: " + colorMapFile.getAbsolutePath());
                    } catch (IOException e) {
                        new CrashReporter("Failed to read image", e, ReportType.USER_MISTAKE);
                    }
                }


                File formatFile = new File(this.bukkitWorld.getWorldFolder().getAbsoluteFile() + "/level-ewg-1.13.dat");
            }
        }

        // Runs after any image-based size change, so the saved settings include those sizes.
        loadSettings();
    }

    public abstract List<Class<? extends Biome2>> getBiomeClasses();

    /**
     * The arguments are chunk coordinates, since size and centre are shifted right by 4, i.e.
     * divided by 16. Any value other than -1 for getWorldSizeY turns clipping on for both axes.
     */
    public boolean isInsideWorld(int x, int z) {
        if(EpicWorldGenerator.isLive()) {
            if(ConfigStore.getConfig().isGenerateMap()) {
                // map-based generation is never clipped here
                return true;
            }
        }

        if(getConfig().getWorldSizeY() != -1) {
            // Negative inputs are raised by one before the comparison; with sizeX 1600 (100
            // chunks) and centre 0, x=100 and x=-101 pass while x=101 fails.
            if(getConfig().getWorldSizeX() >> 4 < Math.abs((x > 0 ? x : x + 1) - (getConfig().getWorldCenterX() >> 4))) {
                return false;
            }

            if(getConfig().getWorldSizeY() >> 4 < Math.abs((z > 0 ? z : z + 1) - (getConfig().getWorldCenterZ() >> 4))) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Compares half the configured size minus 5 with the distance from the centre chunk; with
     * sizeX 1000 and centre 0, x=495 passes and x=496 fails.
     */
    public boolean isInsideBorder(int x, int z) {
        if(getConfig().getWorldSizeY() != -1) {
            if(getConfig().getWorldSizeX() / 2 - 5 < Math.abs((x > 0 ? x : x) - (getConfig().getWorldCenterX() >> 4))) {
                return false;
            }

            if(getConfig().getWorldSizeY() / 2 - 5 < Math.abs((z > 0 ? z : z) - (getConfig().getWorldCenterZ() >> 4))) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * A point is inside when 0 <= x - imageOffsetX < getOrgWorldSizeX, and likewise for z; with
     * offset -256 and size 512, x runs from -256 to 255. If getOrgWorldSizeY is -1, every point is
     * inside.
     */
    public boolean isInsideImage(int x, int z) {
        if(getConfig().getOrgWorldSizeY() != -1) {
            if(getConfig().getOrgWorldSizeX() <= x - imageOffsetX || x - imageOffsetX < 0) {
                return false;
            }

            if(getConfig().getOrgWorldSizeY() <=z - imageOffsetY || z - imageOffsetY < 0) {
                return false;
            }
        }

        return true;
    }

    public boolean hasColorMap() {
        return colorMap != null;
    }

    public boolean hasTransformer() {
        return transformer != null;
    }

    /**
     * The transformer must be set; check hasTransformer first, because a null transformer throws
     * NullPointerException here.
     */
    public float getTransformedValue(float value, int x, int z) {
        return transformer.transform(value, x, z);
    }

    /**
     * Divides world coordinates by mapScale, then shifts them by the image offset to get a pixel;
     * at scale 4 with offset -256, x=100 maps to pixel 25+256=281. The color map must be loaded,
     * and getRGB throws for pixels outside the image.
     */
    public int getImageColor(double x, double z) {


        double dX = x * (1.0 / config.getMapScale());
        double dZ = z * (1.0 / config.getMapScale());


        return colorMap.getRGB((int) (dX - imageOffsetX), (int) (dZ - imageOffsetY));
    }

    /**
     * Ensures the settings file exists, writes the current config to it through saveIfLive, writes
     * the archive only if it is missing, and then makes sure the chest templates exist next to the
     * settings.
     */
    public void loadSettings() {
        File settings = new File(bukkitWorld.getWorldFolder().getAbsoluteFile() + "/settings/world-settings.json");

        if (!settings.exists()) {
            try {
                settings.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ConfigStore.saveIfLive(settings.getAbsolutePath(), getConfig());





        File file = new File(bukkitWorld.getWorldFolder().getAbsoluteFile() + "/level-ewg-1.13.dat");
        // The archive is written once, only while live and only when the file is absent, so later
        // runs leave an existing archive untouched.
        if (!file.exists() && EpicWorldGenerator.isLive()) {
            try {
                file.createNewFile();
                ConfigStore.saveWorldArchive(this, file);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        createChestConfigs(settings.getParentFile());
    }

    public void onChunkChange(ChangeEvent oldChunk, ChangeEvent newChunk) {

    }

    public void reloadSettings() {
        loadSettings();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares config, biomeManager, noGoZone and
     * biomeList with the original. Because the class is Cloneable the catch is not expected to
     * run; if it does, this same instance is returned.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return this;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * The enabled test is the biome's native-population flag; init applies it only on the first
     * run.
     */
    public boolean isBiomeEnabled(Biome2 biome) {
       return biome.hasNativePopulation();
    }

    public void printSettings() {
        printSettingsToConsole();
    }

    /**
     * Lists only biomes whose settings are enabled, but the total line counts every biome the
     * manager holds; custom JungleHillsBiome entries get a second, identical gray colour code.
     */
    public void printSettingsToConsole() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "~~~~~~~~~~~~[ EWG Settings for " + name + " ]~~~~~~~~~~~~");

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "Biomes that will generated;");

        for(Biome2 bb : biomeManager.getBiomes()) {
            if(bb.getBiomeSettings().isEnabled()) {
                if(bb instanceof JungleHillsBiome) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "" + ChatColor.GRAY + " * " + bb.getSettingsName());
                } else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + " * " + bb.getSettingsName());
                }
            }
        }

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "Generator version: " + getConfig().getPluginVersion());

        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage("Biomes in total: " + biomeManager.getBiomes().size());

        Bukkit.getConsoleSender().sendMessage("Preparing world injection");
    }

    /**
     * The folder is made under the settings directory, and the two templates are passed to
     * createFileIfMissing by file name.
     */
    private void createChestConfigs(File f) {
        File file = new File(f.getAbsolutePath() + "/chest-configuration/");

        file.mkdirs();

        ConfigStore.createFileIfMissing(file.getAbsolutePath() + "/default.json", ChestTemplates.DEFAULT);
        ConfigStore.createFileIfMissing(file.getAbsolutePath() + "/op-faction-example.json", ChestTemplates.OP_FACTION_EXAMPLE);
    }

    public World getBukkitWorld() {
        return bukkitWorld;
    }

    /**
     * Built lazily from the native bridge on first request, which also rebuilds it after
     * deserialization leaves the field null.
     */
    public EpicChunkProvider getChunkProvider() {
        if(chunkProvider == null) {
            chunkProvider = EpicWorldGenerator.getNativeBridge().getNativeChunkGenerator(this);
        }

        return chunkProvider;
    }

    public void setChunkProvider(EpicChunkProvider chunkProvider) {
        this.chunkProvider = chunkProvider;
    }

    public BiomeManager getBiomeManager() {
        return biomeManager;
    }

    public WorldSettings getSettings() {
        return getConfig();
    }

    public File getWorldFolder2() {
        return getBukkitWorld().getWorldFolder();
    }

    /**
     * Adds the 8x8 chunks from -4 to +3 around the chunk plus four diagonal chunks at ±5. For
     * chunk (10,10) that is x and z from 6 to 13 and the points (5,5), (15,15), (5,15) and (15,5):
     * 68 keys per call, repeated on every call.
     */
    public void addNoGoZone(Chunk chunk) {
        for(int x = chunk.getX() - 4; x < chunk.getX() + 4; x++) {
            for(int z = chunk.getZ() - 4; z < chunk.getZ() + 4; z++) {
                noGoZone.add(x + ":" + z);
            }
        }

        noGoZone.add((chunk.getX()-5) + ":" + (chunk.getZ()-5));
        noGoZone.add((chunk.getX()+5) + ":" + (chunk.getZ()+5));
        noGoZone.add((chunk.getX()-5) + ":" + (chunk.getZ()+5));
        noGoZone.add((chunk.getX()+5) + ":" + (chunk.getZ()-5));
    }

    /**
     * Matches only exact "x:z" strings as built by addNoGoZone.
     */
    public boolean isInNoGoZone(int x, int z) {
        return noGoZone.contains(x + ":" + z);
    }

    public String getName2() {
        return name;
    }

    public WorldSettings getConfig() {
        return config;
    }

    /**
     * Returns the internal array, so writes by callers change this world's state.
     */
    public Biome2[] getBiomeList() {
        return biomeList;
    }

    public World.Environment getEnvironment() {
        return environment;
    }

    public int getBiomeIndex() {
        return biomeIndex;
    }

    public BufferedImage getColorMap() {
        return colorMap;
    }

    public Transformer getTransformer() {
        return transformer;
    }

    public List<Class<? extends ChunkPopulator>> getCustomStructureGeneratorClasses() {
        return customStructureGeneratorClasses;
    }

    public Class<? extends ConfigurableWorldProvider> getCustomBiomeDistributorClass() {
        return customBiomeDistributorClass;
    }

    public int getImageOffsetX() {
        return imageOffsetX;
    }

    public int getImageOffsetY() {
        return imageOffsetY;
    }

    /**
     * Returns the live list; changes made through it affect isInNoGoZone.
     */
    public List<String> getNoGoZone() {
        return noGoZone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfig(WorldSettings config) {
        this.config = config;
    }

    public void setBiomeManager(BiomeManager biomeManager) {
        this.biomeManager = biomeManager;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public void setEnvironment(World.Environment environment) {
        this.environment = environment;
    }

    public void setBukkitWorld(World bukkitWorld) {
        this.bukkitWorld = bukkitWorld;
    }

    public void setBiomeIndex(int biomeIndex) {
        this.biomeIndex = biomeIndex;
    }

    public void setColorMap(BufferedImage colorMap) {
        this.colorMap = colorMap;
    }

    public void setTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setCustomStructureGeneratorClasses(List<Class<? extends ChunkPopulator>> customStructureGeneratorClasses) {
        this.customStructureGeneratorClasses = customStructureGeneratorClasses;
    }

    public void setCustomBiomeDistributorClass(Class<? extends ConfigurableWorldProvider> customBiomeDistributorClass) {
        this.customBiomeDistributorClass = customBiomeDistributorClass;
    }

    public void setImageOffsetX(int imageOffsetX) {
        this.imageOffsetX = imageOffsetX;
    }

    public void setImageOffsetY(int imageOffsetY) {
        this.imageOffsetY = imageOffsetY;
    }
}
