/*
 * An empty subclass of EpicChunkSnapshot that adds nothing.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4.generator;

import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;

public class NativeEpicChunkSnapshot extends EpicChunkSnapshot {
}
