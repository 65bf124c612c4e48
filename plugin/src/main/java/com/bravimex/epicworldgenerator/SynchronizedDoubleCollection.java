/*
 * Wraps a DoubleCollection so that calls from several threads are serialized on one lock object.
 * Each operation enters a synchronized block on mutex and forwards to delegate. Compound delegate
 * work such as addAll or removeIf therefore runs as one step relative to other wrapped calls. The
 * lock is either the wrapper itself or an object supplied by the caller, and serialization takes
 * the same lock.
 */
package com.bravimex.epicworldgenerator;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * Every method here except iterator holds mutex while calling the delegate.
 */
public class SynchronizedDoubleCollection implements DoubleCollection, Serializable {
    private static final long serialVersionUID = 3053995032091335093L;

    public final DoubleCollection delegate;
    /**
     * Lock that guards the delegated calls. It is final, so a wrapper never switches locks.
     */
    public final Object mutex;

    /**
     * Rejects a null delegate up front and uses the wrapper itself as the lock.
     */
    public SynchronizedDoubleCollection(final DoubleCollection delegate) {
        if (delegate == null)
            throw new NullPointerException();
        this.delegate = delegate;
        mutex = this;
    }

    /**
     * Lets the caller supply the lock, so several wrappers or views over one collection can share
     * it and exclude each other.
     */
    public SynchronizedDoubleCollection(final DoubleCollection delegate, final Object mutex) {
        this.delegate = delegate;
        this.mutex = mutex;
    }

    public int size() {
        synchronized (mutex) {
            return delegate.size();
        }
    }

    public boolean isEmpty() {
        synchronized (mutex) {
            return delegate.isEmpty();
        }
    }

    public boolean contains(final double o) {
        synchronized (mutex) {
            return delegate.contains(o);
        }
    }

    public double[] toArray() {
        synchronized (mutex) {
            return delegate.toArray();
        }
    }

    /**
     * The delegate decides whether a is filled or a new array is returned; the wrapper only holds
     * the lock around that call.
     */
    public double[] toArray(final double[] a) {
        synchronized (mutex) {
            return delegate.toArray(a);
        }
    }

    public DoubleIterator iterator() {
        return delegate.iterator(); // Must be manually synched by user!
    }

    public boolean remove(final double o) {
        synchronized (mutex) {
            return delegate.remove(o);
        }
    }

    public boolean add(final double o) {
        synchronized (mutex) {
            return delegate.add(o);
        }
    }

    public boolean removeAll(Collection<?> c) {
        synchronized (mutex) {
            return delegate.removeAll(c);
        }
    }

    /**
     * The argument collection is read while only this wrapper's lock is held; the wrapper does not
     * lock the argument itself.
     */
    public boolean addAll(DoubleCollection c) {
        synchronized (mutex) {
            return delegate.addAll(c);
        }
    }

    public boolean addAll(double[] c) {
        synchronized (mutex) {
            return delegate.addAll(c);
        }
    }

    public boolean addAllFrom(final Collection<? extends java.lang.Double> c) {
        synchronized (mutex) {
            return delegate.addAllFrom(c);
        }
    }

    public boolean containsAll(DoubleCollection c) {
        synchronized (mutex) {
            return delegate.containsAll(c);
        }
    }

    public boolean containsAll(double[] c) {
        synchronized (mutex) {
            return delegate.containsAll(c);
        }
    }

    public boolean retainAll(Collection<?> c) {
        synchronized (mutex) {
            return delegate.retainAll(c);
        }
    }

    public boolean retainAll(DoubleCollection c) {
        synchronized (mutex) {
            return delegate.retainAll(c);
        }
    }

    public boolean retainAll(double[] c) {
        synchronized (mutex) {
            return delegate.retainAll(c);
        }
    }

    public boolean containsAllOf(final Collection<?> c) {
        synchronized (mutex) {
            return delegate.containsAllOf(c);
        }
    }

    public boolean removeAll(DoubleCollection c) {
        synchronized (mutex) {
            return delegate.removeAll(c);
        }
    }

    public boolean removeAll(double[] c) {
        synchronized (mutex) {
            return delegate.removeAll(c);
        }
    }

    public double sum() {
        synchronized (mutex) {
            return delegate.sum();
        }
    }

    /**
     * The filter runs for each element while the lock is held, so other wrapped calls wait until
     * it finishes.
     */
    public boolean removeIf(final DoublePredicate filter) {
        synchronized (mutex) {
            return delegate.removeIf(filter);
        }
    }

    public void clear() {
        synchronized (mutex) {
            delegate.clear();
        }
    }

    public String toString() {
        synchronized (mutex) {
            return delegate.toString();
        }
    }
    /**
     * Holding the lock during default serialization keeps other wrapped calls from changing the
     * delegate while its fields are written. Any Throwable, including a checked IOException, is
     * passed on through rethrow.
     */
    private void writeObject(ObjectOutputStream s) {
        synchronized (mutex) { try {s.defaultWriteObject();} catch (Throwable e) { throw rethrow(e); }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

}
