/*
 * Maps one long to another; LongMap.forEachEntry takes it.
 */
package com.bravimex.epicworldgenerator;

public interface LongEntryConsumer {
    long execute(long value);
}
