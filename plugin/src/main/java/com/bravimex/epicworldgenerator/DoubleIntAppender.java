/*
 * Formats key/value pairs into a shared StringBuilder, one pair per apply call: it appends the
 * key, a decoded separator and the value. Every call after the first starts with a decoded
 * delimiter.
 */
package com.bravimex.epicworldgenerator;

public final class DoubleIntAppender implements DoubleIntProcedure
{
	/**
	 * Starts true and is cleared by the first apply, so only later pairs get the leading
	 * delimiter.
	 */
	private boolean first;

	public final StringBuilder builder;

	public DoubleIntAppender(final DoubleIntMap map,
							 final StringBuilder builder) {
		this.first = true;
		this.builder = builder;
	}

	@Override
	public boolean apply(final double key, final int value) {
		if (this.first) {
			this.first = false;
		}
		else {
			this.builder.append(StringCodec.decode(""));
		}
		this.builder.append(key);
		this.builder.append(TextCodec.decode(""));
		this.builder.append(value);
		return true;
	}
}
