/*
 * Callback mapping one int to another int.
 */
package com.bravimex.epicworldgenerator;

public interface IntConsumer {
    int execute(int value);
}
