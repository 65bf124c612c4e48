/*
 * Holds a fixed reference to one RegionFileScanner, set at construction.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1;

final class RegionScanHolder {
    final RegionFileScanner scanner;
    RegionScanHolder(RegionFileScanner scanner) {
      this.scanner = scanner;
    }
  }
