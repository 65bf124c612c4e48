// Stand-in for the fastutil ObjectArrayList that CraftBukkit bundles under its own package (host): only what the plug-in calls.
package org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects;

import java.util.ArrayList;

/**
 * fastutil's class is a full java.util.List; this wrapper offers only add, size and a list
 * iterator.
 */
public class ObjectArrayList<K> {
    private final ArrayList<K> list;
    public ObjectArrayList(int capacity) { list = new ArrayList<>(capacity); }
    public boolean add(K k) { return list.add(k); }
    public int size() { return list.size(); }
    public ObjectListIterator<K> iterator() {
        java.util.ListIterator<K> it = list.listIterator();
        return new ObjectListIterator<K>() {
            public boolean hasNext() { return it.hasNext(); }
            public K next() { return it.next(); }
            public boolean hasPrevious() { return it.hasPrevious(); }
            public K previous() { return it.previous(); }
            public int nextIndex() { return it.nextIndex(); }
            public int previousIndex() { return it.previousIndex(); }
            public void remove() { it.remove(); }
            public void set(K k) { it.set(k); }
            public void add(K k) { it.add(k); }
        };
    }
}
