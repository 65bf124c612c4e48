// Stand-in for the fastutil ObjectListIterator that CraftBukkit bundles under its own package (host): only what the plug-in calls.
package org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects;

import java.util.ListIterator;

public interface ObjectListIterator<K> extends ListIterator<K> {
    /** Moves back up to n elements; returns how many it moved. */
    default int back(int n) { int i = n; while (i-- != 0 && hasPrevious()) previous(); return n - i - 1; }
}
