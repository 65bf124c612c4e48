/*
 * Holds a fixed reference to the RegionKeyPrinter given at construction.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1;

final class RegionKeyPrinterCapture {
     final RegionKeyPrinter outer;

     RegionKeyPrinterCapture(RegionKeyPrinter outer) {
        this.outer = outer;
     }
  }
