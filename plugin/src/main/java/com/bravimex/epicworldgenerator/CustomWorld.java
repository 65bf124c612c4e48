/*
 * Abstract base for one generated world: construction registers the instance in
 * WorldContextRegistry, loads the saved WorldConfig or builds one with createConfig on a first
 * run, applies the world border, builds and initializes the subclass's biomes plus custom biome
 * files, optionally loads a color-map image, and writes the world's files. Generation code then
 * asks it chunk-coordinate questions (border, inner bounds, image area, no-go zones), samples the
 * color map and noise transformer, and gets a lazily created native chunk provider. The image,
 * transformer, chunk provider and folder name are transient and not serialized.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.ChunkBuffer;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.utils.LicenseManager;
import com.bravimex.epicworldgenerator.utils.LootTables;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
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

public abstract class CustomWorld implements Serializable, Cloneable {
    public static String jarText;

    // Reads the contents of the plugin's own jar file
    static {
        try {
            // Reads the bytes of the jar this class was loaded from into a string once, at class
            // load; on failure jarText stays null and the trace is printed only when the plugin
            // reports itself live.
            jarText = LicenseManager.readStreamContent(new FileInputStream(new File(EpicWorldGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
        } catch (Exception ex) {
            if (EpicWorldGenerator.isLive()) {
                ex.printStackTrace();
            }
        }
    }

    public static String sourceMarker;
    private static final boolean border = false;
    public transient String folderName;

    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * All setup happens in init, with the Bukkit world's name used as both name and folder name.
     */
    public CustomWorld(World bukkitWorld) {
        init(bukkitWorld.getName(), bukkitWorld.getEnvironment(), bukkitWorld);
    }

    public abstract WorldConfig createConfig();

    public abstract List<Class<? extends Biome2>> getBiomeClasses();

    private void init(String name, World.Environment e, World bukkitWorld) {
        // Registration comes before any config or biome work, so the registry holds this instance
        // even if a later step fails.
        WorldContextRegistry.worlds.put(bukkitWorld.getName(), this);
        this.name = name;
        this.bukkitWorld = bukkitWorld;
        this.folderName = bukkitWorld.getName();
        this.environment = e;

        // A world counts as a first run when this file under its folder is absent; that decides
        // between loading the stored config and calling createConfig, and later whether biomes
        // failing isBiomeValid are kept.
        firstRun = !new File(this.bukkitWorld.getWorldFolder().getAbsolutePath() + LabelStrings.decode("")).exists();
        this.setConfig(!firstRun ? WorldConfig.load(bukkitWorld) : createConfig());

        // A border X radius of -1 means no border is applied to the Bukkit world.
        if (getWorldConfig().getBorderRadiusX() != -1) {
            bukkitWorld.getWorldBorder().setCenter(getWorldConfig().getBorderCenterX(), getWorldConfig().getBorderCenterZ());
            bukkitWorld.getWorldBorder().setSize(getWorldConfig().getBorderRadiusZ() * 2);
        }

        biomeManager = new BiomeManager(this);
        for (Class bc : getBiomeClasses()) {
            biomeManager.registerBiomeClass(bc);
        }
        try {
            for (Class c : biomeManager.getBiomeClasses()) {
                Constructor co = c.getConstructor(CustomWorld.class);
                if (co == null) {
                    continue;
                }
                Biome2 b = (Biome2) (co.newInstance(this));
                // On a first run only biomes passing isBiomeValid are added; for an existing world
                // every constructed biome is kept.
                if (isBiomeValid(b) || !isFirstRun()) {
                    biomeManager.addBiome(b);
                }
            }

            // Loading Custom Biomes:
            File customBiomeDirectory = new File(bukkitWorld.getWorldFolder().getAbsolutePath() + ChunkBuffer.decode(""));
            if (!customBiomeDirectory.exists()) {
                customBiomeDirectory.mkdirs();
            }

            // listFiles returns null if the directory cannot be listed; requireNonNull turns that
            // into an exception caught below, which skips the custom biomes and every biome's init
            // call.
            for (File biomeFile : Objects.requireNonNull(customBiomeDirectory.listFiles())) {
                if (biomeFile.getName().contains(LabelStrings.decode(""))) {
                    String biomeName = biomeFile.getName().replace(ChunkBuffer.decode(""), "");
                    EpicWorldGenerator.sendMessage(LabelStrings.decode("") + biomeName);
                    // The static tempName holds the current file's biome name right before its
                    // entry is constructed.
                    CustomBiomeEntry.tempName = biomeName;
                    CustomBiomeEntry b = new CustomBiomeEntry(this, biomeName);
                    biomeManager.addBiome(b);
                }
            }

            // Initializing Biomes:
            for (Biome2 b : biomeManager.getBiomes()) {
                // init runs only after every built-in and custom biome has been registered.
                b.init();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures in biome setup are reported instead of thrown, so the image step and
            // prepareWorldFiles still run.
            new CrashReporter(ChunkBuffer.decode(""), ex, ReportType.BUG);
        }

        if (EpicWorldGenerator.isLive() && ConfigLoader.getSettings().isImageMode()) {
            File imageFile = new File(this.bukkitWorld.getWorldFolder().getAbsolutePath() + LabelStrings.decode(""));
            if (!imageFile.exists()) {
                // When the expected image is missing but this other path exists, a user-mistake
                // report is raised and imageFile now points at the other file, so it is still
                // loaded below.
                if ((imageFile = new File(this.bukkitWorld.getWorldFolder().getAbsolutePath() + ChunkBuffer.decode(""))).exists()) {
                    new CrashReporter(LabelStrings.decode(""), new Exception(), ReportType.USER_MISTAKE);
                }
            }
            if (imageFile.exists()) {
                try {
                    BufferedImage image = ImageIO.read(imageFile);
                    this.colorMap = image;
                    getWorldConfig().setImageWidth(image.getWidth());
                    getWorldConfig().setImageHeight(image.getHeight());
                    // The offsets center the image on the origin: a width of 101 gives -50.5,
                    // truncated to -50, so pixel column 0 maps to x = -50.
                    this.imageOffsetX = (int) (-(0.0 + (double) image.getWidth()) / 2.0);
                    this.imageOffsetY = (int) (-(0.0 + (double) image.getHeight()) / 2.0);
                    EpicWorldGenerator.debug(ChunkBuffer.decode("") + imageFile.getAbsolutePath());
                } catch (IOException ex) {
                    new CrashReporter(LabelStrings.decode(""), ex, ReportType.USER_MISTAKE);
                }
            }
            new File(this.bukkitWorld.getWorldFolder().getAbsoluteFile() + ChunkBuffer.decode(""));
        }
        prepareWorldFiles();
    }

    /**
     * In image mode, or with a border Z radius of -1, every chunk counts as inside. Otherwise
     * radii and centres are shifted from blocks to chunks and non-positive chunk coordinates move
     * up by one; radius 160 and centre 0 give 10, so xc from -11 to 10 pass.
     */
    public boolean isInsideBorder(int xc, int zc) {
        if (EpicWorldGenerator.isLive() && ConfigLoader.getSettings().isImageMode()) {
            return true;
        }
        if (getWorldConfig().getBorderRadiusZ() == -1) {
            return true;
        }
        return (getWorldConfig().getBorderRadiusX() >> 4) >= Math.abs((xc > 0 ? xc : xc + 1) - (getWorldConfig().getBorderCenterX() >> 4))
                && (getWorldConfig().getBorderRadiusZ() >> 4) >= Math.abs((zc > 0 ? zc : zc + 1) - (getWorldConfig().getBorderCenterZ() >> 4));
    }

    /**
     * The block radius is halved without a block-to-chunk shift and reduced by 5, then compared
     * with the chunk distance from the centre chunk: radius 160 gives 75, so chunks up to 75 away
     * on each axis pass.
     */
    public boolean isInsideInnerBounds(int xc, int zc) {
        if (getWorldConfig().getBorderRadiusZ() == -1) {
            return true;
        }
        return !((getWorldConfig().getBorderRadiusX() / 2 - 5) < Math.abs((xc > 0 ? xc : xc) - (getWorldConfig().getBorderCenterX() >> 4)))
                && !((getWorldConfig().getBorderRadiusZ() / 2 - 5) < Math.abs((zc > 0 ? zc : zc) - (getWorldConfig().getBorderCenterZ() >> 4)));
    }

    /**
     * An image height of -1 means no image limits apply. Otherwise coordinates are shifted by the
     * centering offsets: width 100 gives offset -50, so xc from -50 to 49 pass.
     */
    public boolean isInsideImage(int xc, int zc) {
        if (getWorldConfig().getImageHeight() == -1) {
            return true;
        }
        return getWorldConfig().getImageWidth() > xc - imageOffsetX && xc - imageOffsetX >= 0
                && getWorldConfig().getImageHeight() > zc - imageOffsetY && zc - this.imageOffsetY >= 0;
    }

    public boolean hasColorMap() {
        return this.colorMap != null;
    }

    public boolean hasTransformer() {
        return this.transformer != null;
    }

    /**
     * Call only when hasTransformer is true; the field is transient, so after deserialization it
     * stays null until set again.
     */
    public float transformValue(float n, int x, int y) {
        return this.transformer.transform(n, x, y);
    }

    /**
     * Requires a color map. Coordinates are divided by the configured image scale and then shifted
     * by the centering offsets: scale 2, x 20 and offset -50 read pixel column 60.
     */
    public int getColorAt(double x, double y) {
        x *= (1.0D / this.config.getImageScale());
        y *= (1.0D / this.config.getImageScale());
        return this.colorMap.getRGB((int) (x - this.imageOffsetX), (int) (y - this.imageOffsetY));
    }

    public void handleChange(ChangeEvent event, ChangeEvent newSubEvent) {
    }

    public void refreshFiles() {
        this.prepareWorldFiles();
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    @Override
    public Object clone() {
        // The copy is shallow, sharing config, biome manager, lists and image with the original;
        // if cloning is refused the same instance is returned.
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            exception.printStackTrace();
            return this;
        }
    }

    public boolean isBiomeValid(Biome2 biome) {
        return biome.isValid();
    }

    public void showSummary() {
        this.printSummary();
    }

    /**
     * Only enabled biomes are listed, with custom entries under their own prefix, but the final
     * count covers every registered biome, enabled or not.
     */
    public void printSummary() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + LabelStrings.decode("") + this.name + ChunkBuffer.decode(""));
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + LabelStrings.decode(""));
        for (Biome2 b : this.biomeManager.getBiomes()) {
            if (b.getSettings().isEnabled()) {
                if (b instanceof CustomBiomeEntry) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "" + ChatColor.GRAY + ChunkBuffer.decode("") + b.getName());
                } else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + LabelStrings.decode("") + b.getName());
                }
            }
        }
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + ChunkBuffer.decode("") + getWorldConfig().getDescription());
        Bukkit.getConsoleSender().sendMessage("");
        Bukkit.getConsoleSender().sendMessage(LabelStrings.decode("") + this.biomeManager.getBiomes().size());
        Bukkit.getConsoleSender().sendMessage(ChunkBuffer.decode(""));
    }

    private void writeConfigFiles(File worldFile) {
        File targetDirectory = new File(worldFile.getAbsolutePath() + LabelStrings.decode(""));
        targetDirectory.mkdirs();
        ConfigLoader.saveResource(targetDirectory.getAbsolutePath() + ChunkBuffer.decode(""), LootTables.primaryLoot);
        ConfigLoader.saveResource(targetDirectory.getAbsolutePath() + LabelStrings.decode(""), LootTables.secondaryLoot);
    }

    private String name;

    private WorldConfig config;

    /**
     * Not filled in this class; getBiomeList returns this array itself, so writes through it are
     * shared.
     */
    private final Biome2[] biomeList = new Biome2[256];

    private BiomeManager biomeManager;

    private boolean firstRun;

    private World.Environment environment;

    private World bukkitWorld;

    private int biomeIndex = 0;

    private transient BufferedImage colorMap;

    private transient NoiseTransformer transformer;

    private int imageOffsetX, imageOffsetY;

    /**
     * Chunk keys stored as "x:z" strings in a list, so marking an area twice adds duplicates and
     * each lookup scans every entry.
     */
    private List<String> noGoZone = new ArrayList<>();

    /**
     * Writes the config file, creating it first if needed; then, only when the plugin is live and
     * the world data file is absent, creates and saves it; finally writes both loot tables into a
     * directory derived from the config file's parent folder.
     */
    public void prepareWorldFiles() {
        File worldFile = new File(bukkitWorld.getWorldFolder().getAbsoluteFile() + LabelStrings.decode(""));
        if (!(worldFile).exists()) {
            try {
                worldFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // The config is rewritten on every call, so both init and refreshFiles persist the current
        // settings.
        ConfigLoader.saveConfig(worldFile.getAbsolutePath(), getWorldConfig());

        File imageFile = new File(bukkitWorld.getWorldFolder().getAbsoluteFile() + ChunkBuffer.decode(""));
        if (!imageFile.exists()) {
            if (EpicWorldGenerator.isLive()) {
                try {
                    imageFile.createNewFile();
                    ConfigLoader.saveWorld(this, imageFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        writeConfigFiles(worldFile.getParentFile());
    }

    /**
     * Marks an 8-by-8 square of chunks, from 4 below to 3 above the given chunk on each axis, plus
     * four diagonal chunks 5 away: chunk 0,0 adds -4 to 3 on both axes and the corners at plus or
     * minus 5, 68 keys in all.
     */
    public void addNoGoZone(Chunk c) {
        for (int x = c.getX() - 4; x < c.getX() + 4; x++) {
            for (int z = c.getZ() - 4; z < c.getZ() + 4; z++) {
                noGoZone.add(x + ":" + z);
            }
        }
        noGoZone.add((c.getX() - 5) + ":" + (c.getZ() - 5));
        noGoZone.add((c.getX() + 5) + ":" + (c.getZ() + 5));
        noGoZone.add((c.getX() - 5) + ":" + (c.getZ() + 5));
        noGoZone.add((c.getX() + 5) + ":" + (c.getZ() - 5));
    }

    public boolean isInNoGoZone(int chunkX, int chunkZ) {
        return noGoZone.contains(chunkX + ":" + (chunkZ));
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WorldConfig getWorldConfig() {
        return this.config;
    }

    public void setConfig(WorldConfig config) {
        this.config = config;
    }

    public Biome2[] getBiomeList() {
        return this.biomeList;
    }

    public BiomeManager getBiomeManager() {
        return this.biomeManager;
    }

    public void setBiomeManager(BiomeManager biomeManager) {
        this.biomeManager = biomeManager;
    }

    public void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public World.Environment getEnvironment() {
        return this.environment;
    }

    public void setEnvironment(World.Environment environment) {
        this.environment = environment;
    }

    public void setBukkitWorld(World bukkitWorld) {
        this.bukkitWorld = bukkitWorld;
    }

    public int getBiomeIndex() {
        return this.biomeIndex;
    }

    public void setBiomeIndex(int biomeIndex) {
        this.biomeIndex = biomeIndex;
    }

    public BufferedImage getColorMap() {
        return this.colorMap;
    }

    public void setColorMap(BufferedImage colorMap) {
        this.colorMap = colorMap;
    }

    public NoiseTransformer getTransformer() {
        return this.transformer;
    }

    public void setTransformer(NoiseTransformer transformer) {
        this.transformer = transformer;
    }

    public int getImageOffsetX() {
        return this.imageOffsetX;
    }

    public void setImageOffsetX(int imageOffsetX) {
        this.imageOffsetX = imageOffsetX;
    }

    public int getImageOffsetY() {
        return this.imageOffsetY;
    }

    public void setImageOffsetY(int imageOffsetY) {
        this.imageOffsetY = imageOffsetY;
    }

    public World getBukkitWorld() {
        return this.bukkitWorld;
    }

    private transient TerrainChunkGenerator chunkProvider;

    public TerrainChunkGenerator getChunkProvider() {
        // Created on first request through the native bridge and cached; being transient, it is
        // rebuilt after deserialization.
        if (this.chunkProvider == null) {
            this.chunkProvider = EpicWorldGenerator.getNativeBridge().createChunkProvider(this);
        }
        return this.chunkProvider;
    }

    public void setChunkProvider(TerrainChunkGenerator chunkProvider) {
        this.chunkProvider = chunkProvider;
    }

    public WorldConfig getConfig() {
        return getWorldConfig();
    }

    public File getWorldFolder() {
        return getBukkitWorld().getWorldFolder();
    }

    public List<String> getNoGoZone() {
        return noGoZone;
    }
}
