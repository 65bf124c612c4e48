package com.bravimex.epicworldgenerator;

import it.unimi.dsi.fastutil.floats.FloatPredicate;
import it.unimi.dsi.fastutil.bytes.BytePredicate;
import java.util.Map;

public interface ByteFloatMap {


    // Query Operations (type-specific)

    /**
     * Returns the key that represents an empty table entry.
     *
     * @return the key that represents an empty table entry.
     */
    byte getNoEntryKey();

    /**
     * Returns the value that represents an empty table entry.
     *
     * @return the value that represents an empty table entry.
     */
    float getNoEntryValue();

    // Modification Operations (type-specific)

    /**
     * An alternate implementation of the <code>put</code> method.
     *
     * @param key   The key to associate with <code>value</code>.
     * @param value The value to associate to <code>key</code>.
     * @return The value previously associate with <code>key</code>, or <code>no_entry_value</code> if <code>key</code> wasn't previously associated with <code>value</code>.
     */
    float put(byte key, float value);

    /**
     * If <code>key</code> is not already in <code>this</code> map, insert it so that it is associated with <code>value</code>.
     * Unlike <code>put</code>, this method does not replace the value associated with <code>key</code> if <code>key</code>
     * is already in <code>this</code> map.
     *
     * @param key   The key to associate with <code>value</code>.
     * @param value The value to associate to <code>key</code>.
     * @return The value previously associated with <code>key</code>, or <code>no_entry_value</code> if <code>key</code> wasn't previously associated
     * with <code>value</code>.
     */
    float putIfAbsent(byte key, float value);

    /**
     * Copies a map into <code>this</code> map.
     *
     * @param m The map to copy into this map.
     */
    void putAll(Map<? extends Byte, ? extends Float> m);

    /**
     * Copies a map into <code>this</code> map.
     *
     * @param m The map to copy into this map.
     */
    void putAll(ByteFloatMap m);

    /**
     * Removes the specified key and its corresponding value from <code>this</code> map.
     *
     * @param key The key of the value to remove. If the map doesn't contain <code>key</code>, nothing is removed.
     * @return if the map contained <code>key</code>, the value corresponding to <code>key</code> or <code>no_entry_value</code>
     * if <code>key</code> was not previously associated with a value.
     */
    float remove(byte key);

    /**
     * Empties <code>this</code> map of all its key-value pairs.
     */
    void clear();


    // Views

    /**
     * @return <code>true</code> if <code>this</code> map has no key-value pairs; <code>false</code> otherwise.
     */
    boolean isEmpty();

    /**
     * If <code>this</code> map contains a key-value pair corresponding to <code>key</code>, return the corresponding
     * value.
     *
     * @param key The key of the value to return.
     * @return The value associated with <code>key</code> if <code>this</code> map contains such a value or
     * <code>no_entry_value</code> if <code>this</code> map contains no key-value pair corresponding to <code>key</code>.
     */
    float get(byte key);

    /**
     * @return The number of key-value pairs contained in <code>this</code> map.
     */
    int size();

    ByteSet keySet();

    /**
     * @return The keys of <code>this</code> map as an array.  Modifications to the returned array <b>do not</b>
     * modify <code>this</code> map.
     */
    byte[] keys();

    /**
     * @param array The array into which <code>this</code> map's keys will be placed.
     * @return An array representation of the keys of <code>this</code> map.
     */
    byte[] keys(byte[] array);

    FloatCollection valueCollection();

    /**
     * @return The values of <code>this</code> map as an array.  Modifications to the returned array <b>do
     * not</b> modify <code>this</code> map.
     */
    float[] values();

    /**
     * @param array The array into which <code>this</code> map's values will be placed.
     * @return An array representation of the values of <code>this</code> map.
     */
    float[] values(float[] array);

    /**
     * Checks if any the values in <code>this</code> map are equal to <code>value</code>.
     *
     * @param val The value to search for in <code>this</code> map.
     * @return <code>true</code> if <code>this</code> map maps any key to <code>val</code>.
     */
    boolean containsValue(float val);

    /**
     * @param key The key to search for in <code>this</code> map.
     * @return <code>true</code> if <code>this</code> map maps has a mapping for <code>key</code>
     */
    boolean containsKey(byte key);

    /**
     * @return a <code>SurfaceNoise</code> over <code>this</code> map's entries.
     */
    SurfaceNoise iterator();


    // Comparison and hashing

    /**
     * Applies <code>procedure</code> to each key in <code>this</code> map.
     * Aborts when the procedure returns false.
     *
     * @param procedure A <code>BytePredicate</code> instance.
     * @return false if the procedure returned false for any key.
     */
    boolean forEachKey(BytePredicate procedure);

    /**
     * Applies <code>procedure</code> to each value in <code>this</code> map.
     * Aborts when the procedure returns false.
     *
     * @param procedure A <code>FloatPredicate</code> instance.
     * @return false if the procedure returned false for any value.
     */
    boolean forEachValue(FloatPredicate procedure);

    /**
     * Applies <code>procedure</code> to each entry in <code>this</code> map.
     * The order of traversal is unspecified.
     *
     * @param procedure A <code>ByteFloatProcedure</code> instance.
     * @return false if the procedure returned false for any entry.
     */
    boolean forEachEntry(ByteFloatProcedure procedure);


    // Bulk Operations

    /**
     * Transform each of the values.
     *
     * @param function a <code>FloatFloatEntryConsumer</code> value
     */
    void transformValues(FloatFloatEntryConsumer function);

    /**
     * Retain only entries in the map for which the criterion is met.
     *
     * @param procedure an <code>ByteFloatProcedure</code> executed for each entry
     * @return true if the map was modified.
     */
    boolean retainEntries(ByteFloatProcedure procedure);


    // Views

    /**
     * @param key The key to test for containment in the map.
     * @return true when the map currently contains an entry for <tt>key</tt>
     */
    boolean isKeyPresent(byte key);

    /**
     * Adjusts the primitive value mapped to key.
     *
     * @param key the key of the value to adjust
     * @param amount the amount to modify
     * @return true if a mapping was found and modified.
     */
    boolean adjustValue(byte key, float amount);

    /**
     * @param key      the key of value to increment
     * @param adjust_amount the amount to adjust the value by
     * @return the new value
     */
    float adjustOrPutValue(byte key, float adjust_amount, float put_amount);

}
