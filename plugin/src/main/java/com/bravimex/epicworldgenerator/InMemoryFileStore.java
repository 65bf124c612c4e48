/*
 * Keeps compiler file objects in memory, keyed by each object's toUri(), so storing a second
 * object with the same URI replaces the first.
 */
package com.bravimex.epicworldgenerator;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.tools.JavaFileObject;

public class InMemoryFileStore implements FileObjectStore {

    private final Map<URI, JavaFileObject> files;

    public InMemoryFileStore() {
        // ConcurrentHashMap lets store, get and remove run from several threads, and it rejects
        // null keys and values.
        files = new ConcurrentHashMap<URI, JavaFileObject>();
    }

    @Override
    public void store(JavaFileObject file) {
        files.put(file.toUri(), file);
    }

    @Override
    public boolean contains(URI uri) {
        return files.containsKey(uri);
    }

    @Override
    public JavaFileObject get(URI uri) {
        return files.get(uri);
    }

    @Override
    public void remove(URI uri) {
        files.remove(uri);
    }

    @Override
    public Collection<JavaFileObject> listByKind(JavaFileObject.Kind kind) {
        List<JavaFileObject> list = new ArrayList<>();
        for (JavaFileObject file : files.values()) {
            if (file.getKind() == kind) {
                list.add(file);
            }
        }
        return list;
    }

}
