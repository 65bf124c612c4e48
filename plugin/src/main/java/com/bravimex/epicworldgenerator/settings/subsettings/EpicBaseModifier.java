/*
 * Serializable modifier settings; referenceLayer defaults to -1, start and stop to 0,
 * finalCoefficient to 1.
 */
package com.bravimex.epicworldgenerator.settings.subsettings;

import java.io.Serializable;

public class EpicBaseModifier implements Serializable {

    public int referenceLayer = -1;
    public float start, stop, finalCoefficient = 1.0F;
}
