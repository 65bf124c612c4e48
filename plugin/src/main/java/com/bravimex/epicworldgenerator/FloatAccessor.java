/*
 * Exposes noise-related values as an int, a float and a scaled float.
 */
package com.bravimex.epicworldgenerator;

public interface FloatAccessor extends NoiseBase {
   int intValue();

   float floatValue();

   float scale(float scale);
}
