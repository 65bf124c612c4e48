/*
 * Size categories for structures; settings default to MEDIUM.
 */
package com.bravimex.epicworldgenerator.structures;

import java.io.Serializable;

public enum StructureSize implements Serializable {
    TINY,
    SMALL,
    NORMAL,
    MEDIUM,
    BIG,
    HUGE
}
