package com.bravimex.epicworldgenerator;

import java.util.LinkedHashMap;

/** The named tags of a compound tag, in reading order. */
public class CompoundMap extends LinkedHashMap<String, Tag<?>> {
}
