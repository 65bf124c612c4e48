// Stand-in for the server internals' (1.17) SimpleRandomSource (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen;

import java.util.Random;

public class SimpleRandomSource extends Random {
    public SimpleRandomSource(long seed) { super(seed); }
}
