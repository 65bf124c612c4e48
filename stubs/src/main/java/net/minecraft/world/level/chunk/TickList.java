// Stand-in for the server internals' (1.17) TickList (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPosition;

public class TickList<T> {
    private final List<Object[]> scheduled = new ArrayList<>();

    /** Schedules a tick for the thing at the position after the delay. */
    public synchronized void a(BlockPosition pos, T thing, int delay) { scheduled.add(new Object[]{pos, thing, delay}); }

}
