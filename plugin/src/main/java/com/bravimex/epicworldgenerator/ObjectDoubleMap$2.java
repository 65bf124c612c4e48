/*
 * Works as a procedure over an ObjectDoubleMap's entries, writing into a builder the caller
 * supplies. The first flag lives in the instance, so each formatting pass needs a new one.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator.DecorationPlacer;

// Appends each entry to the builder, putting a separator before every entry but the first.
public final class ObjectDoubleMap$2 implements ObjectDoubleProcedure {
    private boolean first;

    public final StringBuilder builder;
    public final ObjectDoubleMap this$0;

    public ObjectDoubleMap$2(ObjectDoubleMap map, StringBuilder builder) {
        this.this$0 = map;
        this.builder = builder;
        this.first = true;
    }

    public boolean apply(Object key, double value) {
        if (this.first) {
            this.first = false;
        } else {
            this.builder.append(MapStrings.decodeString(""));
        }

        this.builder.append(key).append(DecorationPlacer.decodeString("")).append(value);
        // Returns true for every entry.
        return true;
    }
}
