package com.bravimex.epicworldgenerator;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Reads chunks from a region (.mca) file: a 4 KiB table of chunk locations, then each chunk as a
 * length, a compression type (1 gzip, 2 zlib) and the compressed NBT data.
 */
public final class RegionFile {
    private final File file;

    public RegionFile(File file) {
        this.file = file;
    }

    /**
     * Gives the decompressed NBT stream of the chunk at local position x, z (0..31), or null when
     * the chunk is not stored or cannot be read.
     */
    public DataInputStream getChunkInputStream(int x, int z) {
        // The file is opened and closed on each call. The returned stream reads from the copied
        // byte array, so it outlives the file handle.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            if (in.length() < 4096) return null;
            // Each chunk has a 4-byte header entry. Masking maps x=33 to the entry for x=1. For
            // example, x=2, z=1 reads byte 4*(2+32)=136.
            in.seek(4L * ((x & 31) + (z & 31) * 32));
            int location = in.readInt();
            // The top three bytes give the sector index, and each sector is 4096 bytes. Sector 2
            // starts at byte 8192.
            long offset = (long) (location >>> 8) * 4096L;
            if (location == 0 || offset + 5 > in.length()) return null;
            in.seek(offset);
            int length = in.readInt();
            byte type = in.readByte();
            // The length counts the type byte, so length - 1 bytes of data follow.
            if (length <= 1 || offset + 4 + length > in.length()) return null;
            byte[] data = new byte[length - 1];
            in.readFully(data);
            InputStream raw = new ByteArrayInputStream(data);
            if (type == 1) return new DataInputStream(new GZIPInputStream(raw));
            if (type == 2) return new DataInputStream(new InflaterInputStream(raw));
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}
