package com.bravimex.epicworldgenerator;

/**
 * Whether a block's chance is drawn on its own or shared with the other blocks of its tier.
 */
public enum ProbabilityType {
    /**
     * The declaration order fixes ordinal() and the order of values().
     */
    DEPENDENT, INDEPENDENT
}
