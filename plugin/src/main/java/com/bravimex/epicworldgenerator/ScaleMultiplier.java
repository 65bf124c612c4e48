/*
 * Serializable holder for a base multiplier starting at 1, river and biome modifiers starting at
 * 0, and a growable list of base modifiers.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseModifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ScaleMultiplier implements Serializable {
   public float baseMultiplier = 1.0F;
   public float riverModifier = 0.0F;
   public float biomeModifier = 0.0F;
   public List<EpicBaseModifier> baseModifiers = new ArrayList<>();
}
