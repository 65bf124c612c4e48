/*
 * A visitor that appends each visited key and value to a shared StringBuilder. It puts a separator
 * before every pair except the first, and always returns true.
 */
package com.bravimex.epicworldgenerator;

public final class ObjectLongMap$3 implements ObjectLongProcedure
{
	private boolean first;

	public final StringBuilder builder;

	public final ObjectLongMap outer;

	public ObjectLongMap$3(ObjectLongMap map, StringBuilder builder)
	{
		this.outer = map;
		this.builder = builder;
		this.first = true;
	}

	public boolean visit(Object key, long value)
	{
		// first is per instance, so a fresh visitor is needed for each string built.
		if (this.first)
		{
			this.first = false;
		}
		else
		{
			this.builder.append(TextKeysF.decryptString(""));
		}

		this.builder.append(key).append(TextStrings.decryptString("")).append(value);
		return true;
	}
}
