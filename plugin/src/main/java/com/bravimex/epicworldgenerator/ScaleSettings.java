/*
 * A serializable holder of two density values, both defaulting to 3000, and one ScaleMultiplier.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public final class ScaleSettings implements Serializable  {
   public float xDensity = 3000.0F;
   public float yDensity = 3000.0F;
   public ScaleMultiplier multiplier = new ScaleMultiplier();
}
