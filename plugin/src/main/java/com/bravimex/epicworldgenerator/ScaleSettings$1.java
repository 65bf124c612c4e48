/*
 * An empty enum that declares no constants and no members.
 */
package com.bravimex.epicworldgenerator;

public enum ScaleSettings$1 {
   ;
}
