package com.bravimex.epicworldgenerator;

public final class ArrayFiller<T>
  implements ElementSink<T>
{
  private final T[] items;
  private int position = 0;
  
  public ArrayFiller(T[] items)
  {
    this.items = items;
  }
  
  /**
   * Capacity is never checked; writing past items.length throws ArrayIndexOutOfBoundsException.
   */
  public final boolean addItem(T obj)
  {
    this.items[(this.position++)] = obj;
    return true;
  }
}
