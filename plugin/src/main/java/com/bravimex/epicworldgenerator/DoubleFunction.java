/*
 * Single-method callback that maps one double operand to a double result.
 */
package com.bravimex.epicworldgenerator;

public interface DoubleFunction {
    double apply(double operand);
}
