/*
 * Package-private holder for a single RegionFileReader, fixed at construction.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R3;

final class RegionEntry {
	final RegionFileReader reader;
	
	RegionEntry(final RegionFileReader reader) {
		this.reader = reader;
	}
}
