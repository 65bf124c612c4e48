/*
 * Gson type token for a Map from ConfigItem to Double; subclassing TypeToken captures that generic
 * type at runtime, and each instance also holds its NMSImplementation.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_9_R1;

import com.google.gson.reflect.TypeToken;
import com.bravimex.epicworldgenerator.settings.ConfigItem;

import java.util.Map;

class NMSImplementationClosure0 extends TypeToken<Map<ConfigItem, Double>> {
    final NMSImplementation implementation;

    NMSImplementationClosure0(NMSImplementation implementation) {
        this.implementation = implementation;
    }
}
