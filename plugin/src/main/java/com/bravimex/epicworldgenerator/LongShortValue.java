package com.bravimex.epicworldgenerator;

public interface LongShortValue extends NumberSource {


    /**
     * Get the value.
     *
     * @return the value
     */
    short getValue();


    /**
     * Get the key.
     *
     * @return the key
     */
    long getKey();


    /**
     * Set the key.
     *
     * @param key the key to set
     */
    long setKey(long key);
}
