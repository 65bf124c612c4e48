/*
 * Converts T to a commented config path and back.
 */
package com.bravimex.epicworldgenerator;

public interface ValueSerializer<T>
{
	ConfigPath<?> serialize(String comment, T value);

	T deserialize(ConfigPath<?> object) throws IllegalArgumentException;
}
