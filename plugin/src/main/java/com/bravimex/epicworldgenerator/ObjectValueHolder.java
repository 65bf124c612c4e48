/*
 * Contract for reading and replacing a held value, plus a size.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectValueHolder<V> extends NoiseBase
{
    int size();

    V getValue();
    V setValue(V value);
}
