package com.bravimex.epicworldgenerator;

public interface ObjectValueHolder<V> extends NumberSource
{
    int size();

    V getValue();
    V setValue(V value);
}
