package com.bravimex.epicworldgenerator;

import java.io.IOException;

/**
 * Base of the jobs that walk the region files of a world folder by name.
 */
public abstract class RegionProcessor {
    /**
     * Any IOException thrown by an implementation reaches the caller.
     */
    public abstract void scanWorld(String worldName, boolean flag) throws IOException;
}
