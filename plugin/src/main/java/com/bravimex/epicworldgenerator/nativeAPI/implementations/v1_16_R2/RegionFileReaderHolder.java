/*
 * Holds only a final reference to the RegionFileReader given at construction.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2;

final class RegionFileReaderHolder {
    final RegionFileReader outer;

    RegionFileReaderHolder(RegionFileReader outer) {
        this.outer = outer;
    }
}
