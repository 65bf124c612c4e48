/*
 * Tests that ChunkColumn builds per-column heights and biomes from hand-written NBT for an older
 * and a newer chunk layout, and that each read widens the WorldScanner's chunk bounds. A second
 * test writes a one-chunk region file and checks that four version-specific region readers print
 * its root keys. The helpers write raw NBT, a type byte then a UTF name, so every byte of the test
 * data is visible, and then gzip or zlib-compress it as the readers expect.
 */
package com.bravimex.epicworldgenerator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChunkColumnTest {
    @TempDir Path dir;

    /**
     * NBT tag type ids used below: 0 end, 3 int, 7 byte array, 8 string, 9 list, 10 compound, 11
     * int array, 12 long array; writeUTF writes a two-byte length before the name.
     */
    private static void tag(DataOutputStream o, int type, String name) throws IOException {
        o.writeByte(type);
        o.writeUTF(name);
    }

    private static void intTag(DataOutputStream o, String name, int v) throws IOException {
        tag(o, 3, name);
        o.writeInt(v);
    }

    private static byte[] gzip(ByteArrayOutputStream raw) throws IOException {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            raw.writeTo(out);
        }
        return gz.toByteArray();
    }

    /** Reads root tags until the end of the stream, as the world scan does for each chunk. */
    private static ChunkColumn read(WorldScanner scanner, byte[] data) throws IOException {
        List<Tag<?>> tags = new ArrayList<>();
        try (NbtInputStream in = new NbtInputStream(new ByteArrayInputStream(data), true)) {
            while (true) tags.add(in.readTag());
        } catch (EOFException end) {
            return new ChunkColumn(scanner, tags);
        }
    }

    @Test
    void readsOldAndNewChunkLayoutsAndWidensScanBounds() throws IOException {
        WorldScanner scanner = new WorldScanner();

        // Old layout: int-array HeightMap trimmed down through air/leaves/logs, byte-array biomes.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(raw);
        tag(o, 10, "");
        tag(o, 10, "Level");
        tag(o, 8, "Status");
        o.writeUTF("full");
        intTag(o, "xPos", -3);
        intTag(o, "zPos", 2);
        tag(o, 11, "HeightMap");
        o.writeInt(256);
        for (int i = 0; i < 256; i++) o.writeInt(5);
        byte[] blocks = new byte[4096];
        // Section blocks are indexed y * 256 + z * 16 + x, so the first 512 entries fill the two
        // bottom layers.
        for (int i = 0; i < 512; i++) blocks[i] = 1; // stone at y 0 and 1
        for (int i = 0; i < 256; i++) blocks[3 << 8 | i] = 18; // leaves at y 3
        blocks[3 << 8 | 2 << 4 | 1] = 12; // sand at x 1, y 3, z 2 stops the trim
        // The byte holds -95, so the expected height of 2 at column 5, 5 holds only if the id is
        // read as unsigned 161.
        blocks[3 << 8 | 5 << 4 | 5] = (byte) 161; // second leaves type (id over 127) at x 5, z 5 is trimmed too
        tag(o, 9, "Sections");
        // List header: element type 10 (compound) and a count of 1; the end byte after the Blocks
        // array closes that one section.
        o.writeByte(10);
        o.writeInt(1);
        tag(o, 7, "Blocks");
        o.writeInt(blocks.length);
        o.write(blocks);
        o.writeByte(0);
        tag(o, 7, "Biomes");
        o.writeInt(256);
        for (int i = 0; i < 256; i++) o.writeByte(i);
        // These two end bytes close Level and then the root compound.
        o.writeByte(0);
        o.writeByte(0);
        ChunkColumn old = read(scanner, gzip(raw));
        assertEquals(-3, old.getChunkX());
        // Heights are indexed z * 16 + x. Column 0 has stone at y 0 and 1, air at 2 and leaves at
        // 3, so the stored 5 trims down to 2. The sand at x 1, z 2 stops the trim at 4.
        assertEquals(2, old.getHeights()[0]);
        assertEquals(4, old.getHeights()[2 * 16 + 1]);
        assertEquals(2, old.getHeights()[5 * 16 + 5]);
        assertEquals(256, old.getBiomes().length);
        assertEquals(100, old.getBiomes()[100]);

        // New layout: 9-bit heights packed into a long array, OCEAN_FLOOR preferred to WORLD_SURFACE.
        raw = new ByteArrayOutputStream();
        o = new DataOutputStream(raw);
        long[] packed = new long[37];
        for (int i = 0; i < 256; i++) {
            // Values run from 1 to 511, so each one fits in 9 bits.
            long h = 1 + (i * 7) % 511;
            int bit = i * 9;
            packed[bit >> 6] |= h << (bit & 63);
            // A 9-bit value that starts above bit 55 does not fit in its long, so its top bits go
            // into the next long. For example, i = 7 starts at bit 63: one bit goes into
            // packed[0], and h >>> 1 puts the rest into packed[1].
            if ((bit & 63) > 55) packed[(bit >> 6) + 1] |= h >>> (64 - (bit & 63));
        }
        tag(o, 10, "");
        tag(o, 10, "Level");
        intTag(o, "xPos", 5);
        intTag(o, "zPos", -4);
        tag(o, 11, "Biomes");
        // Biomes here are a three-entry int array, and the assertion below expects them back
        // unchanged rather than widened to 256.
        o.writeInt(3);
        o.writeInt(1);
        o.writeInt(4);
        o.writeInt(7);
        tag(o, 10, "Heightmaps");
        tag(o, 12, "WORLD_SURFACE");
        o.writeInt(37);
        // Every WORLD_SURFACE height decodes to 511, so the per-column assertions can pass only if
        // the reader takes OCEAN_FLOOR.
        for (int i = 0; i < 37; i++) o.writeLong(-1L);
        tag(o, 12, "OCEAN_FLOOR");
        o.writeInt(37);
        for (long l : packed) o.writeLong(l);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        ChunkColumn col = read(scanner, gzip(raw));
        assertArrayEquals(new int[] {1, 4, 7}, col.getBiomes());
        for (int i = 0; i < 256; i++) assertEquals(1 + (i * 7) % 511, col.getHeights()[i], "height " + i);

        // The bounds span both chunks read above: x from -3 to 5 and z from -4 to 2.
        assertEquals(-3, scanner.minX);
        assertEquals(5, scanner.maxX);
        assertEquals(-4, scanner.minZ);
        assertEquals(2, scanner.maxZ);
    }

    @Test
    void debugReadersPrintTheKeysOfEachChunkStoredInARegionFile() throws IOException {
        // Starts a server in the temporary directory when Bukkit has none, so that
        // getWorldContainer resolves.
        if (Bukkit.getServer() == null) new host.StandInServer(dir.toFile());
        File region = new File(Bukkit.getWorldContainer(), "keys/region");
        region.mkdirs();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(raw);
        tag(o, 10, "");
        intTag(o, "DataVersion", 2586);
        tag(o, 10, "Level");
        o.writeByte(0);
        o.writeByte(0);
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        // Region chunks here are zlib-compressed, which the compression byte 2 written below
        // declares.
        try (DeflaterOutputStream out = new DeflaterOutputStream(zlib)) {
            raw.writeTo(out);
        }
        // One chunk, at local position 1, 2: its location entry points at sector 2, one sector long.
        try (RandomAccessFile mca = new RandomAccessFile(new File(region, "r.0.0.mca"), "rw")) {
            // Three sectors of 4096 bytes: the location table, the timestamp table and the one
            // chunk sector.
            mca.setLength(3 * 4096);
            // The location entry index is x + z * 32 = 65, which sits at byte offset 260; it holds
            // the sector offset shifted left 8 bits, ORed with the sector count.
            mca.seek(4 * (1 + 2 * 32));
            mca.writeInt(2 << 8 | 1);
            mca.seek(2 * 4096);
            // The length counts the compression byte as well as the compressed data, hence the +
            // 1.
            mca.writeInt(zlib.size() + 1);
            mca.writeByte(2);
            mca.write(zlib.toByteArray());
        }
        PrintStream console = System.out;
        for (RegionProcessor reader : new RegionProcessor[] {
                new com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.RegionFileScanner(),
                new com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.RegionFileReader(),
                new com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3.RegionFileReader(),
                new com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.RegionKeyPrinter()}) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            // Output is captured per reader and restored in finally, so a reader that throws does
            // not leave System.out redirected.
            System.setOut(new PrintStream(printed, true));
            try {
                reader.scanWorld("keys", false);
            } finally {
                System.setOut(console);
            }
            // Each reader must end its output with the file name followed by each root key of the
            // chunk.
            assertTrue(printed.toString().endsWith("r.0.0.mcaString: DataVersionString: Level"), reader + " printed " + printed);
        }
    }
}
