/*
 * Empty marker type, extended by IntList; it declares no methods.
 */
package com.bravimex.epicworldgenerator;

public interface IntCollection {
}
