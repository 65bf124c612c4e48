// Stand-in for the server internals' NBTCompressedStreamTools (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Reads and writes named binary tags: compounds with numbers, strings, arrays, lists and nested compounds. */
public class NBTCompressedStreamTools {
    public static NBTTagCompound a(InputStream in) throws IOException {
        return a(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), new NBTReadLimiter(Long.MAX_VALUE));
    }
    public static NBTTagCompound a(DataInputStream in, NBTReadLimiter limiter) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (NBTTagCompound) read(10, in, limiter);
    }
    public static void a(NBTTagCompound tag, DataOutput out) throws IOException { out.writeByte(10); out.writeUTF(""); write(tag, out); }

    /**
     * This stub has no limit on nesting depth, while the server rejects compounds and lists nested
     * deeper than 512 levels.
     */
    private static Object read(int type, DataInput in, NBTReadLimiter l) throws IOException {
        l.a(64);
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: { byte[] a = new byte[in.readInt()]; l.a(8L * a.length); in.readFully(a); return a; }
            case 8: return in.readUTF();
            case 9: { int t = in.readByte(); int n = in.readInt(); List<Object> list = new ArrayList<>(); for (int i = 0; i < n; i++) list.add(read(t, in, l)); return list; }
            case 10: { NBTTagCompound c = new NBTTagCompound(); int t; while ((t = in.readByte()) != 0) { String k = in.readUTF(); c.map.put(k, read(t, in, l)); } return c; }
            case 11: { int[] a = new int[in.readInt()]; l.a(32L * a.length); for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return a; }
            case 12: { long[] a = new long[in.readInt()]; l.a(64L * a.length); for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return a; }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
    private static int typeOf(Object o) {
        return o instanceof Byte ? 1 : o instanceof Short ? 2 : o instanceof Integer ? 3 : o instanceof Long ? 4 : o instanceof Float ? 5 : o instanceof Double ? 6
            : o instanceof byte[] ? 7 : o instanceof String ? 8 : o instanceof List ? 9 : o instanceof NBTTagCompound ? 10 : o instanceof int[] ? 11 : 12;
    }
    private static void write(Object o, DataOutput out) throws IOException {
        switch (typeOf(o)) {
            case 1: out.writeByte((Byte) o); break;
            case 2: out.writeShort((Short) o); break;
            case 3: out.writeInt((Integer) o); break;
            case 4: out.writeLong((Long) o); break;
            case 5: out.writeFloat((Float) o); break;
            case 6: out.writeDouble((Double) o); break;
            case 7: out.writeInt(((byte[]) o).length); out.write((byte[]) o); break;
            case 8: out.writeUTF((String) o); break;
            case 9: { List<?> list = (List<?>) o; out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0))); out.writeInt(list.size()); for (Object e : list) write(e, out); break; }
            case 10: for (Map.Entry<String, Object> e : ((NBTTagCompound) o).map.entrySet()) { out.writeByte(typeOf(e.getValue())); out.writeUTF(e.getKey()); write(e.getValue(), out); } out.writeByte(0); break;
            case 11: out.writeInt(((int[]) o).length); for (int v : (int[]) o) out.writeInt(v); break;
            default: out.writeInt(((long[]) o).length); for (long v : (long[]) o) out.writeLong(v);
        }
    }
}
