/*
 * Presents a fastutil ObjectListIterator as a ReversibleIterator, passing back, hasNext and next
 * straight through; back returns whatever count the wrapped iterator reports.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R2.generator;

import it.unimi.dsi.fastutil.objects.ObjectListIterator;

import java.io.Serializable;

final class ListIteratorAdapter<K> implements ReversibleIterator<K>, Serializable {

  private final ObjectListIterator<K> iterator;

  public ListIteratorAdapter(ObjectListIterator<K> iterator) {
    this.iterator = iterator;
  }

  public int back(int amount) {
    return iterator.back(amount);
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public K next() {
    return iterator.next();
  }
}
