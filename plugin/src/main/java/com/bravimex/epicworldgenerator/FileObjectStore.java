/*
 * Defines URI-keyed storage for compiler file objects, with lookup, removal and listing by kind.
 */
package com.bravimex.epicworldgenerator;

import java.net.URI;
import java.util.Collection;

import javax.tools.JavaFileObject;

public interface FileObjectStore {

    void store(JavaFileObject file);

    boolean contains(URI uri);

    JavaFileObject get(URI uri);

    void remove(URI uri);

    Collection<JavaFileObject> listByKind(JavaFileObject.Kind kind);

}
