/*
 * Functional interface: tests an int value against a double threshold, returning a boolean.
 */
package com.bravimex.epicworldgenerator;

@FunctionalInterface
public
interface Gate {
	boolean test(int value,double threshold);
}
