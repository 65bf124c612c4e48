/*
 * Holds a single static int that any code can change; this file has no logic.
 */
package com.bravimex.epicworldgenerator;

public final class AboundenMine {

    public static int controlFlag;
}
