/*
 * Declares a boolean test on one double; this package's own type.
 */
package com.bravimex.epicworldgenerator;

public interface DoublePredicate {
    boolean execute(double value);
}
