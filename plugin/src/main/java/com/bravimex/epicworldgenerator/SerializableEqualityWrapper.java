/*
 * Wraps a CharSet through the forwarding superclass and passes equality and hashing to the wrapped
 * field c.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public final class SerializableEqualityWrapper extends ForwardingEqualityWrapper implements CharSet, Serializable {

	private static final long SERIAL_VERSION = -9215047833775013803L;

	public SerializableEqualityWrapper(CharSet equatable) {
		super(equatable);
	}

	@Override
	public boolean equals(Object obj) {
		// The identity check answers true for the wrapper itself before asking c.
		return obj == this || c.equals(obj);
	}

	@Override
	public int hashCode() {
		return c.hashCode();
	}

}
