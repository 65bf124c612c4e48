/*
 * Exposes int values by index, plus a scale and a size, on top of NoiseBase.
 */
package com.bravimex.epicworldgenerator;

public interface BiomeSampler extends NoiseBase
{
	public int getValue(int index);

	public float getScale();

	public int getSize();
}
