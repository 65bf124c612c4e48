/*
 * readTag reads a one-byte type id and, except for TAG_END, a modified-UTF-8 name, then hands both
 * to readPayload, which builds the matching Tag subclass. Lists and compounds recurse in different
 * ways. List elements are bare payloads read through readPayload with empty names. Compound
 * children are full tags read through readTag until a TAG_END, which readPayload returns as null.
 * Closing this reader closes the DataInputStream and, through it, the source stream.
 */
package com.bravimex.epicworldgenerator;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/** Reads named NBT tags (big-endian binary format), optionally from a gzip-compressed stream. */
public final class NbtInputStream implements Closeable {
    private final DataInputStream is;

    public NbtInputStream(InputStream is, boolean compressed) throws IOException {
        // GZIPInputStream reads the gzip header in its constructor, so a bad or empty compressed
        // source fails here with an IOException.
        this.is = new DataInputStream(compressed ? new GZIPInputStream(is) : is);
    }

    public Tag<?> readTag() throws IOException {
        // The unsigned read gives an id from 0 to 255; at end of stream DataInputStream throws
        // EOFException.
        TagType type = TagType.getById(is.readUnsignedByte());
        // A TAG_END byte has no name in the format, so no name is read and an empty name is used.
        String name = type == TagType.TAG_END ? "" : is.readUTF();
        return readPayload(type, name);
    }

    private Tag<?> readPayload(TagType type, String name) throws IOException {
        switch (type) {
            case TAG_END:
                // null is the end marker: the compound loop below stops on it, and a list typed
                // TAG_END gets null elements without reading any bytes.
                return null;
            case TAG_BYTE:
                return new ByteTag(name, is.readByte());
            case TAG_SHORT:
                return new ShortTag(name, is.readShort());
            case TAG_INT:
                return new IntTag(name, is.readInt());
            case TAG_LONG:
                return new LongTag(name, is.readLong());
            case TAG_FLOAT:
                return new FloatTag(name, is.readFloat());
            case TAG_DOUBLE:
                return new DoubleTag(name, is.readDouble());
            case TAG_BYTE_ARRAY: {
                // The length prefix is a signed int; a negative value makes the array allocation
                // throw NegativeArraySizeException.
                byte[] bytes = new byte[is.readInt()];
                // readFully either fills the whole array or throws EOFException on a short stream.
                is.readFully(bytes);
                return new ByteArrayTag(name, bytes);
            }
            case TAG_STRING:
                return new StringTag(name, is.readUTF());
            case TAG_LIST: {
                // The element type and count come first; the elements themselves carry no type
                // byte or name.
                TagType elementType = TagType.getById(is.readUnsignedByte());
                int length = is.readInt();
                // Math.max stops a negative count from making the ArrayList constructor throw; the
                // loop then runs zero times and the list is empty.
                List<Tag<?>> list = new ArrayList<>(Math.max(length, 0));
                for (int i = 0; i < length; i++) {
                    list.add(readPayload(elementType, ""));
                }
                return new ListTag<>(name, list);
            }
            case TAG_COMPOUND: {
                // Children are keyed by their own names as they are read.
                CompoundMap map = new CompoundMap();
                Tag<?> tag;
                // Each pass reads a complete named tag; a TAG_END yields null and ends the
                // compound.
                while ((tag = readTag()) != null) {
                    map.put(tag.getName(), tag);
                }
                return new CompoundTag(name, map);
            }
            case TAG_INT_ARRAY: {
                // Reads an int count, then that many big-endian ints; a negative count throws on
                // allocation.
                int[] ints = new int[is.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = is.readInt();
                return new IntArrayTag(name, ints);
            }
            case TAG_LONG_ARRAY: {
                // Reads an int count, then that many big-endian longs.
                long[] longs = new long[is.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = is.readLong();
                return new LongArrayTag(name, longs);
            }
            // Every type id not matched above is read here as an int count followed by that many
            // big-endian shorts, returned as a ShortArrayTag.
            default: {
                short[] shorts = new short[is.readInt()];
                for (int i = 0; i < shorts.length; i++) shorts[i] = is.readShort();
                return new ShortArrayTag(name, shorts);
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the DataInputStream also closes the gzip stream, if any, and the source stream
        // beneath it.
        is.close();
    }
}
