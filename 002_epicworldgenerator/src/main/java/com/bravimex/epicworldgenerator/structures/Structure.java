/*
 * Abstract base that implements EpicStructureGenerator without adding any members.
 */
package com.bravimex.epicworldgenerator.structures;

public abstract class Structure implements EpicStructureGenerator {
}
