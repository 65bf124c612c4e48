/*
 * Contract for a collection of primitive doubles, shaped like java.util.Collection. Its bulk
 * operations are overloaded for boxed collections, other DoubleCollections and double arrays, and
 * it adds sum and a primitive-predicate removeIf.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collection;

public interface DoubleCollection
{
    /**
     * Interface fields are implicitly public static final, so this is a shared constant, not a
     * serialVersionUID declared by implementing classes.
     */
    long serialVersionUID = 1L;

    double sum();

    int size();

    boolean isEmpty();

    boolean contains(double element);

    /**
     * Returns a primitive iterator of the elements in this collection.
     *
     * @return a primitive iterator of the elements in this collection
     */
    DoubleIterator iterator();

    double[] toArray();

    double[] toArray(double[] array);

    boolean add(double element);


    boolean remove(double element);

    boolean containsAllOf(Collection<?> collection);

    boolean containsAll(DoubleCollection collection);

    
    boolean containsAll(double[] collection);

    
    boolean addAllFrom(Collection<? extends Double> collection);

    boolean addAll(DoubleCollection collection);

    boolean addAll(double[] collection);

    boolean retainAll(Collection<?> collection);

    boolean retainAll(DoubleCollection collection);

    boolean retainAll(double[] collection);
    boolean removeAll(Collection<?> collection);

    boolean removeAll(DoubleCollection collection);

    boolean removeAll(double[] collection);

    void clear();

    boolean removeIf(DoublePredicate procedure);

    boolean equals(Object o);

    int hashCode();
}
