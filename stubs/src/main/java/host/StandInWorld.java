// Stand-in for the host server's world behind the Bukkit API's World: blocks and chunks kept in memory, generated on first load.
package host;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.Inventory;

public class StandInWorld implements World {
    protected final StandInServer server;
    private final String name;
    private final long seed;
    private final Environment environment;
    private final WorldType worldType;
    private final ChunkGenerator generator;
    private final List<BlockPopulator> populators = new ArrayList<>();
    private final File folder;
    private final UUID uid;
    private final StandInWorldBorder border = new StandInWorldBorder(this);
    private final Map<Long, StandInChunk> loaded = new LinkedHashMap<>();
    private final Map<Long, StandInChunk> saved = new HashMap<>();
    private final Map<Long, StandInChunk> generating = new HashMap<>();
    private final Map<Long, Inventory> tileInventories = new HashMap<>();
    private Location spawn;

    public StandInWorld(StandInServer server, WorldCreator creator) {
        this.server = server;
        this.name = creator.name();
        this.seed = creator.seed();
        this.environment = creator.environment();
        this.worldType = creator.type();
        this.generator = creator.generator();
        this.folder = new File(server.getWorldContainer(), name);
        this.uid = UUID.nameUUIDFromBytes(("world:" + folder.getAbsolutePath()).getBytes());
        folder.mkdirs();
        if (generator != null) populators.addAll(generator.getDefaultPopulators(this));
    }

    private static long key(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    /** Fills a chunk loaded for the first time: asks the world's Bukkit ChunkGenerator, else lays flat ground. */
    protected void generateChunk(StandInChunk chunk) {
        if (generator != null) {
            Random random = new Random(seed);
            random.setSeed(chunk.getX() * 341873128712L + chunk.getZ() * 132897987541L);
            byte[] ids = generator.generate(this, random, chunk.getX(), chunk.getZ());
            if (ids != null) {
                int h = ids.length / 256;
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < h; y++) {
                    int id = ids[(x * 16 + z) * h + y] & 0xff;
                    Material m = id == 0 ? null : Material.getMaterial(id);
                    if (m != null) chunk.setType(x, y, z, m);
                }
            }
            return;
        }
        // Without a generator this lays flat bedrock, stone, dirt and grass, where a real server
        // runs its own terrain generator.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            chunk.setType(x, 0, z, Material.BEDROCK);
            for (int y = 1; y < 60; y++) chunk.setType(x, y, z, Material.STONE);
            for (int y = 60; y < 63; y++) chunk.setType(x, y, z, Material.DIRT);
            chunk.setType(x, 63, z, Material.GRASS_BLOCK);
        }
    }

    /** Runs the world's populators on a chunk once it and its east, south and south-east neighbours are loaded. */
    protected void populateChunk(StandInChunk chunk) {
        Random random = new Random(seed);
        long a = random.nextLong() / 2L * 2L + 1L, b = random.nextLong() / 2L * 2L + 1L;
        random.setSeed((long) chunk.getX() * a + (long) chunk.getZ() * b ^ seed);
        for (BlockPopulator p : populators) p.populate(this, random, chunk);
    }

    private void populateAround(int cx, int cz) {
        for (int x = cx - 1; x <= cx; x++) for (int z = cz - 1; z <= cz; z++) {
            StandInChunk c = loaded.get(key(x, z));
            if (c != null && !c.populated && loaded.containsKey(key(x + 1, z)) && loaded.containsKey(key(x, z + 1)) && loaded.containsKey(key(x + 1, z + 1))) {
                c.populated = true;
                populateChunk(c);
            }
        }
    }

    public synchronized StandInChunk getChunkAt(int x, int z) {
        StandInChunk c = loaded.get(key(x, z));
        if (c == null) c = generating.get(key(x, z));
        if (c == null) { loadChunk(x, z, true); c = loaded.get(key(x, z)); }
        return c;
    }
    @Override public synchronized boolean loadChunk(int x, int z, boolean generate) {
        long k = key(x, z);
        if (loaded.containsKey(k)) return true;
        StandInChunk c = saved.remove(k);
        if (c == null) {
            if (!generate) return false;
            c = new StandInChunk(this, x, z);
            generating.put(k, c);
            try { generateChunk(c); } finally { generating.remove(k); }
        }
        c.loaded = true;
        loaded.put(k, c);
        populateAround(x, z);
        return true;
    }
    @Override public void loadChunk(int x, int z) { loadChunk(x, z, true); }
    @Override public synchronized boolean unloadChunk(int x, int z, boolean save) {
        StandInChunk c = loaded.remove(key(x, z));
        if (c == null) return false;
        c.loaded = false;
        if (save) saved.put(key(x, z), c);
        return true;
    }
    @Override public boolean unloadChunk(int x, int z) { return unloadChunk(x, z, true); }
    /**
     * Unloads at once, where Bukkit only queues the chunk for unloading.
     */
    @Override public boolean unloadChunkRequest(int x, int z) { return unloadChunk(x, z, true); }
    @Override public synchronized boolean isChunkLoaded(int x, int z) { return loaded.containsKey(key(x, z)); }
    @Override public synchronized boolean isChunkGenerated(int x, int z) { return loaded.containsKey(key(x, z)) || saved.containsKey(key(x, z)); }
    @Override public Chunk getChunkAt(Block block) { return getChunkAt(block.getX() >> 4, block.getZ() >> 4); }

    @Override public Block getBlockAt(int x, int y, int z) { return new StandInBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    @Override public int getHighestBlockYAt(int x, int z) { return getChunkAt(x >> 4, z >> 4).getHighestY(x & 15, z & 15); }
    @Override public Biome getBiome(int x, int z) { return getChunkAt(x >> 4, z >> 4).getBiome(x & 15, z & 15); }
    @Override public void setBiome(int x, int z, Biome biome) { getChunkAt(x >> 4, z >> 4).setBiome(x & 15, z & 15, biome); }

    /**
     * Only chests hold an inventory here, while a real server has many more block types with tile
     * entities.
     */
    boolean hasTileEntity(Material m) { return m == Material.CHEST || m == Material.TRAPPED_CHEST; }
    synchronized Inventory tileInventory(int x, int y, int z, boolean create) {
        long k = ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
        Inventory inv = tileInventories.get(k);
        if (inv == null && create) tileInventories.put(k, inv = new StandInInventory(null, 27, "Chest"));
        return inv;
    }

    @Override public String getName() { return name; }
    @Override public UUID getUID() { return uid; }
    @Override public long getSeed() { return seed; }
    @Override public Environment getEnvironment() { return environment; }
    @Override public WorldType getWorldType() { return worldType; }
    @Override public File getWorldFolder() { return folder; }
    @Override public ChunkGenerator getGenerator() { return generator; }
    @Override public int getMaxHeight() { return 256; }
    @Override public WorldBorder getWorldBorder() { return border; }
    @Override public synchronized Location getSpawnLocation() {
        if (spawn == null) spawn = new Location(this, 0.5, getHighestBlockYAt(0, 0) + 1, 0.5);
        return spawn.clone();
    }
    /** Writes the world's uid.dat into its folder, as a server does when it saves a world. */
    @Override public void save() {
        // Only uid.dat is written and chunks stay in memory, where a real save also writes chunk
        // and level data to disk.
        folder.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(folder, "uid.dat"), "rw")) {
            f.setLength(0);
            f.writeLong(uid.getMostSignificantBits());
            f.writeLong(uid.getLeastSignificantBits());
        } catch (IOException e) {
            server.getLogger().warning("Could not save " + name + ": " + e);
        }
    }
    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + "}"; }
}
