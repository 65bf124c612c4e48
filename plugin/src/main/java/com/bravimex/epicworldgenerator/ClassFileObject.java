/*
 * Compiler output object of kind CLASS that keeps written bytecode in memory, so toBytes can
 * return it later.
 */
package com.bravimex.epicworldgenerator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

public class ClassFileObject extends SimpleJavaFileObject {
	private ByteArrayOutputStream buffer;

	protected ClassFileObject(URI uri) {
		super(uri, JavaFileObject.Kind.CLASS);
	}
	@Override
	public OutputStream openOutputStream(){
		// Each open replaces the buffer, so toBytes returns only the bytes of the last stream
		// opened; calling toBytes before any open throws NullPointerException.
		buffer = new ByteArrayOutputStream();
		return buffer;
	}

	byte[] toBytes(){
		return buffer.toByteArray();
	}

	/**
	 * Static switch read by ClassLoaderFileManager and SourceFileObject to change their lookup and
	 * null-content checks.
	 */
	public static boolean enabled = false;
}
