/*
 * Marker interface that declares no methods and adds no behaviour.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectByteMap {
}
