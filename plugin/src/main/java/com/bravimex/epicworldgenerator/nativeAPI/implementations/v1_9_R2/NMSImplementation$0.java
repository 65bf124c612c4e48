/*
 * Captures the generic type Map<ConfigItem,Double> so Gson can deserialize into that exact map
 * type, and keeps the owning NMSImplementation.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R2;

import com.google.gson.reflect.TypeToken;
import com.bravimex.epicworldgenerator.settings.ConfigItem;

import java.util.Map;

class NMSImplementation$0 extends TypeToken<Map<ConfigItem,Double>> {
    final NMSImplementation this$0;
    NMSImplementation$0(NMSImplementation implementation) {
        this.this$0  = implementation;
    }
}
