/*
 * Declares a char key paired with a double value that setDoubleValue replaces.
 */
package com.bravimex.epicworldgenerator;

public abstract interface DoubleSource
  extends NoiseBase
{
  public abstract char charKey();
  
  public abstract double doubleValue();
  
  public abstract double setDoubleValue(double value);
}
