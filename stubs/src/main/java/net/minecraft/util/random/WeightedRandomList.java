// Stand-in for the server internals' (1.17) WeightedRandomList (host): only what the plug-in calls.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandomList<E> {
    private final List<E> items;
    private WeightedRandomList(List<E> items) { this.items = items; }
    @SafeVarargs public static <E> WeightedRandomList<E> a(E... items) { return new WeightedRandomList<>(new ArrayList<>(List.of(items))); }
    /**
     * Uniform pick, ignoring weights, unlike the server's list.
     */
    public E a(Random random) { return items.isEmpty() ? null : items.get(random.nextInt(items.size())); }
}
