package com.bravimex.epicworldgenerator;

import java.io.IOException;

/** NBT tag type; the ordinal is the type id in the binary format (TAG_SHORT_ARRAY has id 100). */
public enum TagType {
    TAG_END, TAG_BYTE, TAG_SHORT, TAG_INT, TAG_LONG, TAG_FLOAT, TAG_DOUBLE, TAG_BYTE_ARRAY, TAG_STRING, TAG_LIST, TAG_COMPOUND, TAG_INT_ARRAY, TAG_LONG_ARRAY, TAG_SHORT_ARRAY;

    public static TagType getById(int id) throws IOException {
        // Id 100 is the only id mapping to TAG_SHORT_ARRAY. Its ordinal, 13, is rejected by the
        // check below.
        if (id == 100) return TAG_SHORT_ARRAY;
        if (id < 0 || id >= TAG_SHORT_ARRAY.ordinal()) throw new IOException("Unknown tag type " + id);
        return values()[id];
    }
}
