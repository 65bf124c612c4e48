/*
 * An EpicBiomeEntity that passes entity id, chance, min and max unchanged to its superclass and
 * also holds the NMSImplementation that created it.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2;

import com.bravimex.epicworldgenerator.API.EpicBiomeEntity;

class NMSImplementation$1 extends EpicBiomeEntity {
            final NMSImplementation this$0;
        NMSImplementation$1(NMSImplementation implementation, String entityId, int chance, int min, int max) {
            super(entityId, chance, min, max);
            this.this$0 = implementation;
        }
    }
