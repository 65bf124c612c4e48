/*
 * Declares a function mapping one float to another float.
 */
package com.bravimex.epicworldgenerator;

public interface FloatFloatEntryConsumer {
    float execute(float value);
}
