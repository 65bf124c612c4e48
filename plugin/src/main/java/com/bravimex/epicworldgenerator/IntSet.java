/*
 * Empty interface; it declares no members.
 */
package com.bravimex.epicworldgenerator;

public interface IntSet {
}
