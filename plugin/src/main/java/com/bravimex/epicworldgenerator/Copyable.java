/*
 * Serializable contract for types that copy themselves or take state from another instance.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

public interface Copyable<T extends Copyable> extends Serializable {
   long serialVersionUID = 997545054865482562L;

   T copy();

   T duplicate();

   void copyFrom(T other);

   void assignFrom(T other);
}
