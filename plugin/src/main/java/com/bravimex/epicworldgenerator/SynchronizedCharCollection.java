package com.bravimex.epicworldgenerator;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

public class SynchronizedCharCollection implements CharSet, Serializable {

    private static final long SERIAL_VERSION = 3053995032091335093L;

    /**
     * The wrapped collection
     */
    public final CharSet c;

    /**
     * The object used to synchronize access to the wrapped collection.
     */
    public final Object mutex;


    /**
     * Creates a new synchronized wrapper around the supplied collection,
     * synchronized on the wrapper itself.
     *
     * @param c the collection to wrap
     * @see CharSet
     */
    public SynchronizedCharCollection(CharSet c) {
        super();
        if (c == null)
            throw new NullPointerException();
        this.c = c;
        mutex = this;
    }

    /**
     * Creates a new synchronized wrapper around the supplied collection,
     * synchronized on the given <code>mutex</code>.
     *
     * @param c     the collection to wrap
     * @param mutex an <code>Object</code> value
     * @see CharSet
     */
    public SynchronizedCharCollection(CharSet c, Object mutex) {
        super();
        this.c = c;
        this.mutex = mutex;
    }

    /**
     * Returns the number of elements in the wrapped collection.
     *
     * @return the number of elements
     */
    public int size() {
        synchronized (mutex) {
            return c.size();
        }
    }

    @Override
    public boolean isEmpty() {
        synchronized (mutex) {
            return c.isEmpty();
        }
    }

    public boolean contains(char element) {
        synchronized (mutex) {
            return this.c.contains(element);
        }
    }


    /**
     * Returns an array of the elements of the wrapped collection.
     *
     * @return a <code>char</code> array
     */
    public char[] toArray() {
        synchronized (mutex) {
            return c.toArray();
        }
    }

    /**
     * Returns an array of the elements of the wrapped collection, using the
     * supplied array where the wrapped collection does.
     *
     * @param a a <code>char</code> array
     * @return a <code>char</code> array
     */
    public char[] toArray(char[] a) {
        synchronized (mutex) {
            return c.toArray(a);
        }
    }

    /**
     * Returns a <tt>CharIterator</tt> for the elements in this object.
     * The iterator is not synchronized.
     *
     * @return a <tt>CharIterator</tt> value
     */
    public CharIterator iterator() {
        return c.iterator();
    }

    public boolean remove(char element) {
        synchronized (mutex) {
            return this.c.remove(element);
        }
    }

    /**
     * Adds an element to the wrapped collection.
     *
     * @param element a <code>char</code> value
     * @return the result of the wrapped collection
     */
    public boolean add(char element) {
        synchronized (mutex) {
            return this.c.add(element);
        }
    }

    /**
     * Test if the collection contains all of the entries in <tt>collection</tt>.
     *
     * @param collection a <code>Collection</code> value
     * @return the result of the wrapped collection
     */
    public boolean containsAllCollection(Collection<?> collection) {
        synchronized (mutex) {
            return c.containsAllCollection(collection);
        }
    }


    /**
     * Test if the collection contains all of the entries in <tt>collection</tt>.
     *
     * @param collection a collection value
     * @return the result of the wrapped collection
     */
    public boolean containsAll2(CharSet collection) {
        synchronized (mutex) {
            return c.containsAll2(collection);
        }
    }

    /**
     * Test if the collection contains all of the entries in <tt>collection</tt>.
     *
     * @param collection a <code>char</code> array
     * @return the result of the wrapped collection
     */
    public boolean containsAll2(char[] collection) {
        synchronized (mutex) {
            return c.containsAll2(collection);
        }
    }

    public boolean addAll(Collection<? extends Character> collection) {
        synchronized (mutex) {
            return c.addAll(collection);
        }
    }

    /**
     * Test if the collection contains all of the entries in <tt>collection</tt>.
     *
     * @param collection a collection value
     * @return the result of the wrapped collection
     */
    public boolean containsAll(CharSet collection) {
        synchronized (mutex) {
            return c.containsAll(collection);
        }
    }

    /**
     * Test if the collection contains all of the entries in <tt>collection</tt>.
     *
     * @param collection a <code>char</code> array
     * @return the result of the wrapped collection
     */
    public boolean containsAll(char[] collection) {
        synchronized (mutex) {
            return c.containsAll(collection);
        }
    }

    /**
     * Retains only those entries contained in <tt>collection</tt>.
     *
     * @param collection a <code>Collection</code> value
     * @return true if the collection was modified.
     */
    public boolean retainAll(Collection<?> collection) {
        synchronized (mutex) {
            return this.c.retainAll(collection);
        }
    }

    public boolean removeAll2(CharSet collection) {
        synchronized (mutex) {
            return c.removeAll2(collection);
        }
    }

    public boolean removeAll2(char[] collection) {
        synchronized (mutex) {
            return c.removeAll2(collection);
        }
    }

    /**
     * Retains only those entries contained in <tt>collection</tt>.
     *
     * @param collection a <code>Collection</code> value
     * @return true if the collection was modified.
     */
    public boolean retainAllCollection(Collection<?> collection) {
        synchronized (mutex) {
            return c.retainAllCollection(collection);
        }
    }

    /**
     * Removes the entries contained in <tt>collection</tt>.
     *
     * @param collection a collection value
     * @return true if the collection was modified.
     */
    public boolean removeAll(CharSet collection) {
        synchronized (mutex) {
            return c.removeAll(collection);
        }
    }

    /**
     * Removes the entries contained in <tt>collection</tt>.
     *
     * @param collection a <code>char</code> array
     * @return true if the collection was modified.
     */
    public boolean removeAll(char[] collection) {
        synchronized (mutex) {
            return c.removeAll(collection);
        }
    }

    /**
     * Returns the value that is used to represent null.
     *
     * @return the value that represents null
     */
    public char getNoEntryValue() {
        return c.getNoEntryValue();
    }

    /**
     * Executes <tt>procedure</tt> for each element.
     *
     * @param procedure a <code>CharProcedure</code> value
     * @return false if the loop terminated because
     * the procedure returned false for some value.
     */
    public boolean forEach(CharProcedure procedure) {
        synchronized (mutex) {
            return c.forEach(procedure);
        }
    }

    /**
     * Empties the collection.
     */
    public void clear() {
        synchronized (mutex) {
            this.c.clear();
        }
    }

    /**
     * a textual representation of the wrapped collection.
     *
     * @return a <code>String</code> value
     */
    public String toString() {
        synchronized (mutex) {
            return c.toString();
        }
    }

    /**
     * Writes the default fields to the stream while holding the mutex.
     *
     * @param stream the <code>ObjectOutputStream</code> to write to.
     */
    private void writeFields(ObjectOutputStream stream)
            throws IOException {
        synchronized (mutex) {
            stream.defaultWriteObject();
        }
    }

}
