package com.bravimex.epicworldgenerator;

/**
 * Visitor that writes visited byte/char entries into a {@link StringBuilder}.
 */
public final class AppendingCharVisitor implements ByteCharVisitor {
	/** Whether visit was not called once. */
	private boolean firstCall;
	/** The builder to write into. */
	public final StringBuilder builder;
	
	public final ByteCharMap outer;
	
	/**
	 * Constructs the builder visitor.
	 * 
	 * @param builder The builder to write into.
	 */
	public AppendingCharVisitor(ByteCharMap outer, final StringBuilder builder) {
		this.outer = outer;
		this.builder = builder;
		firstCall = true;
	}
	
	public boolean appendEntry(final byte key, final char value) {
		
		if (this.firstCall) {
			this.firstCall = false;
		} else {
			this.builder.append(EntrySeparatorText.decryptString(""));
		}
		this.builder.append(key);
		this.builder.append(KeyValueSeparatorText.decryptString(""));
		this.builder.append(value);
		return true;
	}
}
