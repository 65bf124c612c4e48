/*
 * Serializable settings holding an enabled flag (default true) and a percentage (default 0.2).
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public final class BiomeType implements Serializable
{
	public boolean enabled = true;
	public double percentage = 0.2;
}
