/*
 * Connects the plugin's world-generation API to the 1.7 CraftBukkit and NMS server internals.
 * Block writes take one of two paths: straight through the world handle with remapped data values,
 * or through Bukkit's setTypeIdAndData with some newer ids remapped when the config asks for a 1.7
 * map. Tile-entity state travels as GZIP-compressed NBT bytes turned into a String with the
 * charset held in the decoded string table, and is read back the same way. prepareWorld installs a
 * NativeChunkProvider on the server, and the biome lookups later cast that provider back, so they
 * rely on prepareWorld having run for the world. All JSON handling shares one static Gson built in
 * the static initializer.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.ConfigStore;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.biome.BiomeGenerator;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.generator.BiomeSource;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.NativeWorldApi;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4.generator.NativeChunkProvider;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4.generator.NativeEpicChunkSnapshot;
import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4.generator.ChunkSource;
import com.bravimex.epicworldgenerator.settings.ConfigItem;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.server.v1_7_R4.Block;
import net.minecraft.server.v1_7_R4.NBTCompressedStreamTools;
import net.minecraft.server.v1_7_R4.NBTReadLimiter;
import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.TileEntity;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.util.CraftMagicNumbers;

public class NMSImplementation extends NativeWorldApi {
    /**
     * Shared by every instance and created once in the static block, with complex map key
     * serialization so that maps keyed by objects are written as JSON structures rather than key
     * strings, and with pretty printing.
     */
    private static Gson gson;

    @Override
    public void setBlock(World world, Material material, byte data, int x, int y, int z) {
        // Keeps only the low two bits for inputs 0 to 15 (the same as data & 3), so 14 becomes 2
        // and 7 becomes 3; 0, 4, 8, 12 and any value outside 0 to 15 become 0.
        byte mappedData;
        if (data == 15 || data == 11 || data == 7 || data == 3) {
            mappedData = 3;
        } else if (data == 14 || data == 10 || data == 6 || data == 2) {
            mappedData = 2;
        } else if (data == 13 || data == 9 || data == 5 || data == 1) {
            mappedData = 1;
        } else {
            mappedData = 0;
        }

        data = mappedData;
        ((CraftWorld) world).getHandle().setTypeAndData(x, y, z, CraftMagicNumbers.getBlock(material), data, 2);
    }

    @Override
    public void replaceBlock(World world, Material material, byte data, int x, int y, int z) {
        // Maps 3, 7 and 11 to 15, maps 2, 6 and 10 to 14, and maps 1, 5 and 9 to 13; every other
        // value, including 12 to 15 themselves, becomes 12.
        byte mappedData;
        if (data == 3 || data == 11 || data == 7) {
            mappedData = 15;
        } else if (data == 2 || data == 10 || data == 6) {
            mappedData = 14;
        } else if (data == 1 || data == 9 || data == 5) {
            mappedData = 13;
        } else {
            mappedData = 12;
        }

        data = mappedData;
        ((CraftWorld) world).getHandle().setTypeAndData(x, y, z, CraftMagicNumbers.getBlock(material), data, 2);
    }

    @Override
    public int getTypeId2(World world, int x, int y, int z) {
        // Returns the numeric id from the NMS block registry for the block at the position,
        // without going through Bukkit's Material.
        return Block.getId(((CraftWorld) world).getHandle().getType(x, y, z));
    }

    @Override
    public String getBlockName(org.bukkit.block.Block block) {
        // A failure while serializing is printed and returned as null, the same result as a
        // position with no tile entity.
        try {
            CraftWorld craftWorld = (CraftWorld) block.getWorld();
            TileEntity tileEntity = craftWorld.getTileEntityAt(block.getX(), block.getY(), block.getZ());
            if (tileEntity == null) {
                return null;
            } else {
                NBTTagCompound compound = new NBTTagCompound();
                tileEntity.b(compound);
                // The compressed NBT bytes become text through the charset in strings[0];
                // applyText must use the same charset to get the bytes back.
                byte[] bytes = writeCompressed(compound);
                return new String(bytes, strings[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void applyText(World world, int x, int y, int z, String data) {
        try {
            // Reverses getBlockName: the text goes back to bytes with the same charset, then is
            // GZIP-read as NBT under a read limiter built with 100000.
            NBTTagCompound compound = readCompressed(data.getBytes(strings[0]), new NBTReadLimiter(100000L));
            compound.setInt("", x);
            compound.setInt("", y);
            compound.setInt("", z);
            TileEntity tileEntity = ((CraftWorld) world).getTileEntityAt(x, y, z);
            // With no tile entity at the target, the parsed compound is discarded and the world is
            // left unchanged.
            if (tileEntity == null) {
                return;
            }

            tileEntity.a(compound);
        } catch (Exception e) {
            // Errors are printed and not propagated, so callers get no signal of failure.
            e.printStackTrace();
        }

    }

    public static NBTTagCompound readCompressed(byte[] data, NBTReadLimiter limiter) {
        try {
            // GZIP is unwrapped first and the stream is buffered before NBT is read from it.
            DataInputStream stream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(data))));

            NBTTagCompound compound;
            try {
                compound = NBTCompressedStreamTools.a(stream, limiter);
            } finally {
                // Closing in finally releases the stream even when the read throws.
                stream.close();
            }

            return compound;
        } catch (Throwable thrown) {
            // rethrow throws on its own; the outer throw only lets the compiler see that this path
            // ends, so checked exceptions leave the method undeclared.
            throw rethrow(thrown);
        }
    }

    public static byte[] writeCompressed(NBTTagCompound compound) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream stream = new DataOutputStream(new GZIPOutputStream(output));

            try {
                NBTCompressedStreamTools.a(compound, stream);
            } finally {
                // Closing the GZIPOutputStream writes the GZIP trailer, so toByteArray must run
                // after it, or the bytes would be incomplete.
                stream.close();
            }

            byte[] bytes = output.toByteArray();
            return bytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Spawn point lists keyed by name; a name with no entry gives null from getSpawnPoints.
     */
    public HashMap<String, List<int[]>> entries = new HashMap<>();

    @Override
    public List<int[]> getSpawnPoints(String name) {
        return this.entries.get(name);
    }

    @Override
    public void populateChunk(EpicWorld epicWorld, World world, int x, int y, int z, int typeId, int data, boolean applyPhysics) {
        // When the config flags a 1.7 map, a few ids are swapped before writing: 427 to 324, 193
        // to 64, 183 to 107, and 188 to 192 to 85 (so 190 becomes 85); all other ids pass through
        // unchanged.
        if (ConfigStore.getConfig().isMinecraft17Map()) {
            // Map block ids to ids known to 1.7 worlds
            int mappedId = typeId;
            if (typeId == 427) {
                mappedId = 324;
            } else if (typeId == 193) {
                mappedId = 64;
            } else if (typeId == 183) {
                mappedId = 107;
            } else if (typeId >= 188 && typeId <= 192) {
                mappedId = 85;
            }

            world.getBlockAt(x, y, z).setTypeIdAndData(mappedId, (byte) data, false);
            return;
        }

        world.getBlockAt(x, y, z).setTypeIdAndData(typeId, (byte) data, false);
    }

    @Override
    public void generateRegion(EpicWorld epicWorld, World world, int x, int y, int z, int typeId, int data, boolean applyPhysics) {
        // Uses the same remap table as populateChunk; the two must be kept in step.
        if (ConfigStore.getConfig().isMinecraft17Map()) {
            // Map block ids to ids known to 1.7 worlds
            int mappedId = typeId;
            if (typeId == 427) {
                mappedId = 324;
            } else if (typeId == 193) {
                mappedId = 64;
            } else if (typeId == 183) {
                mappedId = 107;
            } else if (typeId >= 188 && typeId <= 192) {
                mappedId = 85;
            }

            world.getBlockAt(x, y, z).setTypeIdAndData(mappedId, (byte) data, false);
            return;
        }

        world.getBlockAt(x, y, z).setTypeIdAndData(typeId, (byte) data, false);
    }

    @Override
    public BiomeGenerator getBiomeProperties(EpicBiome biome, String name) {
        // Builds a CrashReporter with ReportType.BUG and the message from strings[1], then returns
        // null, so callers must handle a null generator.
        new CrashReporter(strings[1], new Exception(strings[1]), ReportType.BUG);
        return null;
    }

    /**
     * Cache of ChunkSource objects by world name, used only by getGenerator; prepareWorld builds
     * its own ChunkSource and does not store it here.
     */
    private HashMap<String, ChunkSource> worlds = new HashMap<>();

    @Override
    public void prepareWorld(EpicWorld epicWorld, World world) {
        WorldServer handle = ((CraftWorld) world).getHandle();
        ChunkSource chunkSource = new ChunkSource(epicWorld, handle);

        try {
            // Replaces the server's chunk provider so that later chunk generation runs through
            // NativeChunkProvider, which is seeded with the world seed; on failure the error is
            // printed and the previous provider stays.
            handle.chunkProviderServer.chunkProvider = new NativeChunkProvider(epicWorld, world, chunkSource, world.getSeed());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public EpicBiome getBiome(World world, int x, int z) {
        // Casts the installed provider directly, so a world that prepareWorld never set up throws
        // ClassCastException here.
        return ((NativeChunkProvider) ((CraftWorld) world).getHandle().chunkProviderServer.chunkProvider).biomeSource.getBiomeAt(x, z);
    }

    @Override
    public BiomeSource getGeneratorAt(World world, int x, int z) {
        WorldServer handle = ((CraftWorld) world).getHandle();

        try {
            // Unlike getBiome, a failed cast here is caught, printed and turned into null.
            NativeChunkProvider provider = (NativeChunkProvider) handle.chunkProviderServer.chunkProvider;
            return provider.biomeSource;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BiomeSource getGenerator(World world) {
        // On the first call for a world name, creates and caches a ChunkSource; later calls with
        // that name return the cached object cast to BiomeSource.
        if (!this.worlds.containsKey(world.getName())) {
            WorldServer handle = ((CraftWorld) world).getHandle();
            this.worlds.put(world.getName(), new ChunkSource(EpicAPI.getEpicWorld(world), handle));
            return (BiomeSource) this.worlds.get(world.getName());
        } else {
            return (BiomeSource) this.worlds.get(world.getName());
        }
    }

    @Override
    public int getBiomeId(Biome biome) {
        // Looks up the biome through NativeBiomeBase.parseBiome using the Bukkit enum name and
        // returns its id field.
        return NativeBiomeBase.parseBiome(biome.toString()).id;
    }

    @Override
    public Biome parseBiome(String biomeName) {
        biomeName = biomeName.replace("", " ").toLowerCase();

        // Two substrings from the string table are checked first and map to ICE_PLAINS and
        // MEGA_TAIGA before any enum matching.
        if (biomeName.contains(strings[4])) {
            return Biome.ICE_PLAINS;
        } else if (biomeName.contains(strings[5])) {
            return Biome.MEGA_TAIGA;
        } else {
            // Removes strings[3] and upper-cases, then compares against every Biome enum name,
            // ignoring case.
            biomeName = biomeName.replace(strings[3], "").toUpperCase();
            Biome[] biomes = Biome.values();
            int length = biomes.length;

            Biome biome;
            int i;
            for (i = 0; i < length; ++i) {
                biome = biomes[i];
                if (biome.toString().equalsIgnoreCase(biomeName)) {
                    return biome;
                }
            }

            // The second pass strips spaces, so names written with spaces can still match enum
            // constants.
            biomeName = biomeName.replace(" ", "").toLowerCase();
            biomes = Biome.values();
            length = biomes.length;

            for (i = 0; i < length; ++i) {
                biome = biomes[i];
                if (biome.toString().equalsIgnoreCase(biomeName)) {
                    return biome;
                }
            }

            // With no match, reports strings[2] followed by the normalized name as a bug and
            // returns null.
            new CrashReporter(strings[2] + biomeName, new Exception(strings[2] + biomeName), ReportType.BUG);
            return null;
        }
    }

    @Override
    public EpicBiomeBase createBiome(EpicWorld world, String name, String type, String... values) {
        return new NativeBiomeBase(world, name, type, values);
    }

    @Override
    public EpicBiomeEntity createEntity(String name, int weight, int minGroupSize, int maxGroupSize) {
        return new NMSImplementationClosure(this, name, weight, minGroupSize, maxGroupSize);
    }

    @Override
    public EpicChunkSnapshot createSnapshot() {
        return new NativeEpicChunkSnapshot();
    }

    @Override
    public int getDimension(World world) {
        // Returns 0 for every world, whatever its environment.
        return 0;
    }

    @Override
    public Location getSpawnLocation(World world) {
        // Gives the origin of the given world.
        return new Location(world, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Serializes an object to a json String.
     *
     * @return the json String.
     */
    @Override
    public String serialize(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses a json String to an object.
     *
     * @return parsed Object.
     */
    @Override
    public <T> T parseObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Reads json from the reader into an object.
     *
     * @return parsed Object.
     */
    @Override
    public <T> T readObject(BufferedReader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }

    /**
     * Reads a json config into a Map.
     *
     * @return Parsed map of configitems.
     */
    @Override
    public HashMap<ConfigItem, Double> readConfig(BufferedReader reader) {
        // The Type comes from NMSImplementationClosure0; the unchecked cast relies on that Type
        // describing a map from ConfigItem to Double.
        Type type = new NMSImplementationClosure0(this).getType();
        return (HashMap) gson.fromJson(reader, type);
    }

    @Override
    public void reload() {}

    @Override
    public void flush() {

    }

    @Override
    public void saveSettings(String s, String value, File file) {

    }

    public static boolean counter = false;

    /**
     * Decoded strings used by position: 0 is the charset for NBT text, 1 the getBiomeProperties
     * report, 2 the unknown-biome prefix, 3 text removed from biome names, and 4 and 5 special
     * biome substrings.
     */
    private static final String[] strings;

    static {
        // Encoded string table, decoded once at class load
        String[] encoded = {"", "", "", "", "", ""};
        // Each entry is decoded once at class load, before any method can read the table.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        // Built in the same static block, so the JSON methods work as soon as the class is loaded.
        gson = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
    }

    /**
     * XORs each char with a key picked by its index mod 5 from the cycle 101, 96, 52, 76, 79; for
     * example index 7 gives 7 % 5 = 2 and key 52. The output has the input's length and is
     * interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers infer T as RuntimeException, so the compiler requires no throws clause; the
        // erased cast checks nothing, and the original exception propagates unchanged.
        throw (T) thrown;
    }
}
