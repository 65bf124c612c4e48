// Stand-in for the server internals' (v1_16_R3) NBTCompressedStreamTools (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NBTCompressedStreamTools {
    private static final int END = 0, INT = 3, STRING = 8, COMPOUND = 10;

    /** Reads a gzip-compressed compound. */
    public static NBTTagCompound a(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            // Caps the read with a 2097152 limiter, where the server reads files without a limit.
            return a(data, new NBTReadLimiter(2097152L));
        }
    }

    public static NBTTagCompound a(DataInput in, NBTReadLimiter limiter) throws IOException {
        if (in.readByte() != COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return readCompound(in, limiter);
    }

    public static void a(NBTTagCompound nbt, DataOutput out) throws IOException {
        out.writeByte(COMPOUND);
        out.writeUTF("");
        writeCompound(nbt, out);
    }

    /**
     * Only int, string and nested compound tags are handled here; any other type throws, where the
     * server reads every tag type.
     */
    private static NBTTagCompound readCompound(DataInput in, NBTReadLimiter limiter) throws IOException {
        final NBTTagCompound nbt = new NBTTagCompound();
        limiter.a(384L);
        for (byte type; (type = in.readByte()) != END; ) {
            final String key = in.readUTF();
            limiter.a(224L + 16L * key.length());
            if (type == INT) { limiter.a(96L); nbt.map.put(key, in.readInt()); }
            else if (type == STRING) { final String s = in.readUTF(); limiter.a(288L + 16L * s.length()); nbt.map.put(key, s); }
            else if (type == COMPOUND) nbt.map.put(key, readCompound(in, limiter));
            else throw new IOException("Unsupported tag type " + type);
        }
        return nbt;
    }

    private static void writeCompound(NBTTagCompound nbt, DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : nbt.map.entrySet()) {
            final Object v = e.getValue();
            out.writeByte(v instanceof Integer ? INT : v instanceof String ? STRING : COMPOUND);
            out.writeUTF(e.getKey());
            if (v instanceof Integer) out.writeInt((Integer) v);
            else if (v instanceof String) out.writeUTF((String) v);
            else writeCompound((NBTTagCompound) v, out);
        }
        out.writeByte(END);
    }
}
