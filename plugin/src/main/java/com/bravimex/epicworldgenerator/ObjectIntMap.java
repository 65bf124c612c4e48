/*
 * Empty interface that declares nothing and serves only as a type name.
 */
package com.bravimex.epicworldgenerator;

public interface ObjectIntMap {
}
