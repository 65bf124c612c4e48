/*
 * Pairs an EpicBiomeEntity's name, weight and min/max counts, which go straight to the superclass,
 * with the NMSImplementation the caller supplies.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4;

import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;

class NMSImplementationClosure extends EpicBiomeEntity {
    final NMSImplementation implementation;

    NMSImplementationClosure(NMSImplementation implementation, String entityName, int weight, int min, int max) {
        super(entityName, weight, min, max);
        this.implementation = implementation;
    }
}
