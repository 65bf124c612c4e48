/*
 * Noise source that can be read as a double or long and scaled by a long factor.
 */
package com.bravimex.epicworldgenerator;

public interface NumericSource extends NoiseBase
{
	double doubleValue();

	long longValue();

	long scale(long scaleFactorLong);
}
