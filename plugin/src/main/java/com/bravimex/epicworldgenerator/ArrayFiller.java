/*
 * Stores each object it receives into the next slot of the given array, always returning true.
 */
package com.bravimex.epicworldgenerator;

public final class ArrayFiller<T>
  implements ShortConsumer<T>
{
  private final T[] items;
  private int position = 0;
  
  public ArrayFiller(T[] items)
  {
    this.items = items;
  }
  
  public final boolean execute(T obj)
  {
    this.items[(this.position++)] = obj;
    return true;
  }
}
