/*
 * Named tag of type TAG_BYTE_ARRAY; getValue returns the stored array reference itself.
 */
package com.bravimex.epicworldgenerator;

public final class ByteArrayTag extends Tag<byte[]> {
    private final byte[] value;

    public ByteArrayTag(String name, byte[] value) {
        super(TagType.TAG_BYTE_ARRAY, name);
        this.value = value;
    }

    @Override
    public byte[] getValue() {
        return value;
    }
}
