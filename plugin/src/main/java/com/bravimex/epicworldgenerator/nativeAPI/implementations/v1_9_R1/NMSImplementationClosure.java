/*
 * Wraps an EpicBiomeEntity together with the NMSImplementation that created it, passing name,
 * weight and the min/max counts straight to the superclass constructor.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1;

import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;

class NMSImplementationClosure extends EpicBiomeEntity {
    final NMSImplementation implementation;

    NMSImplementationClosure(NMSImplementation implementation, String name, int weight, int minCount, int maxCount) {
        super(name, weight, minCount, maxCount);
        this.implementation = implementation;
    }
}
