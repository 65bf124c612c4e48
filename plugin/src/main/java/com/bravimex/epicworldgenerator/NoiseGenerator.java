/*
 * Extends NoiseBase with a byte level, a weight and a double-scaling step.
 */
package com.bravimex.epicworldgenerator;

public interface NoiseGenerator extends NoiseBase
{
	byte getLevel();
	
	double getWeight();
	
	double scale( double d );
}
