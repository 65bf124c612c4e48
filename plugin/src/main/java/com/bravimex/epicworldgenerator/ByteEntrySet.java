/*
 * The type ByteMap.entrySet returns; it declares nothing beyond NoiseBase's members.
 */
package com.bravimex.epicworldgenerator;

public interface ByteEntrySet<V> extends NoiseBase {
}
