/*
 * Declares no members, so implementing it adds no obligations.
 */
package com.bravimex.epicworldgenerator;

public interface CharIterator {
}
