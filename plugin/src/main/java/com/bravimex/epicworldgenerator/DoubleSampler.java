/*
 * Declares a sampler that reports minimum and maximum values and evaluates a double.
 */
package com.bravimex.epicworldgenerator;

public interface DoubleSampler extends NoiseBase {
   double getMinValue();

   double getMaxValue();

   double evaluate(double randomDouble);
}
