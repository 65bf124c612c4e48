/*
 * Serializable decoration settings, keyed by String name, plus a link to the owning EpicWorld.
 */
package com.bravimex.epicworldgenerator.settings;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicSubDecoSettings;

import java.io.Serializable;
import java.util.HashMap;

public class EpicDecoSettings implements Serializable {

    public HashMap<String, EpicSubDecoSettings> decorations = new HashMap<>();
    /**
     * Transient, so Java serialization skips this reference and leaves it null after
     * deserialization until it is set again.
     */
    public transient EpicWorld ewgWorld;

}
