/*
 * Declares a long key paired with a byte value that setByteValue replaces.
 */
package com.bravimex.epicworldgenerator;

public abstract interface ByteLongSource
  extends NoiseBase
{
  public abstract long longKey();
  
  public abstract byte byteValue();
  
  public abstract byte setByteValue(byte value);
}
