/*
 * Loads classes by searching in a fixed order: compiled class objects held in the FileObjectStore,
 * then the registered directory roots, then the registered jar files, then Class.forName, and
 * finally the base ClassLoader lookup. Paths must be registered through addPath or addPaths before
 * lookups can reach them, and each path is sorted into jarFiles or fileRoots by its suffix.
 * findResources combines the parent's results with matching jar entries and with class files from
 * the store, whose locations are resolved under outputDir.
 */
package com.bravimex.epicworldgenerator;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

public class CompiledClassLoader extends ClassLoader {

  private final List<JarFile> jarFiles = new ArrayList<JarFile>();

  private final List<File> fileRoots = new ArrayList<File>();

  /**
   * Holds in-memory compiled classes; findClass checks it first and addOutputResources lists its
   * class entries.
   */
  private final FileObjectStore fileManager;

  /**
   * Used only to build file locations for store entries in addOutputResources; nothing is read
   * from it.
   */
  private final File outputDir;

  private static final String[] strings;

  // Texts are stored XOR-encoded and decoded once when the class is loaded.
  static {
    strings = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
  }

  /**
   * Each character is XORed with one of five keys, chosen by its position modulo 5, and the result
   * is interned.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 6;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 79;
          break;
        case 3:
          key = 31;
          break;
        default:
          key = 11;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public CompiledClassLoader(ClassLoader parent, FileObjectStore fileManager, File outputDir) {
    super(parent);
    this.fileManager = fileManager;
    this.outputDir = outputDir;
  }

  public void addPath(String path) {
    // The suffix check picks the kind of path: a matching path is opened as a JarFile right away,
    // so an unreadable jar fails here with IllegalStateException rather than during lookup, while
    // any other path becomes a directory root without an existence check.
    if (path.endsWith(strings[3])) {
      try {
        JarFile file = new JarFile(path);
        this.jarFiles.add(file);
      } catch (IOException e) {
        throw new IllegalStateException(strings[4] + path, e);
      }
    } else {
      File file = new File(path);
      this.fileRoots.add(file);
    }
  }

  public void addPaths(Iterable<String> paths) {
    for (String path : paths) {
      addPath(path);
    }

  }

  @Override
  protected Class<?> findClass(String className) throws ClassNotFoundException {
    // The store is keyed by CLASS_OUTPUT URIs, so a class compiled in memory takes precedence over
    // any copy in the directories or jars.
    URI uri = FileUris.toUri(StandardLocation.CLASS_OUTPUT, className);
    if (this.fileManager.contains(uri)) {
      JavaFileObject file = this.fileManager.get(uri);
      byte[] bytes = ClassFileObject.class.cast(file).toBytes();
      return defineClass(className, bytes, 0, bytes.length);
    }
    Class<?> result = findInDirectories(className);
    if (result != null) {
      return result;
    }
    result = findInJars(className);
    if (result != null) {
      return result;
    }
    try {
      // last ditch, maybe it is on the classpath
      result = Class.forName(className);
    } catch (ClassNotFoundException e) {
      // ClassLoader.findClass always throws ClassNotFoundException, so this ends the search with
      // that exception.
      return super.findClass(className);
    }
    return result;
  }

  protected Class<?> findInDirectories(String className) {
    for (File root : this.fileRoots) {
      // The dotted name becomes a relative path under each root; for example, a.b.C under root r
      // is looked up as r/a/b/C plus the suffix in strings[2], and the first root holding that
      // file wins.
      File file = new File(root, className.replace('.', '/') + strings[2]);
      if (!file.exists()) {
        continue;
      }
      try {
        byte[] bytes = Files.toByteArray(file);
        return defineClass(className, bytes, 0, bytes.length);
      } catch (IOException e) {
        throw new IllegalStateException(strings[1] + file, e);
      }
    }
    return null;
  }

  protected Class<?> findInJars(String className) {
    // substring(1) drops the leading slash of the URI path so that it matches the relative names
    // used for jar entries.
    String path = FileUris.toUri(StandardLocation.CLASS_OUTPUT, className).getPath().substring(1);
    for (JarFile jarFile : this.jarFiles) {
      JarEntry entry = jarFile.getJarEntry(path);
      if (entry != null) {
        try (InputStream input = jarFile.getInputStream(entry);) {
          byte[] bytes = new byte[(int) entry.getSize()];
          ByteStreams.read(input, bytes, 0, bytes.length);
          return defineClass(className, bytes, 0, bytes.length);

        } catch (IOException e) {
          throw new IllegalStateException(
              String.format(strings[5], className, jarFile), e);
        }
      }
    }
    return null;
  }

  @Override
  protected Enumeration<URL> findResources(String name) throws IOException {
    // The parent's results are copied into a mutable list so that jar and store matches can be
    // appended to it.
    List<URL> resources = new ArrayList<>(Collections.<URL>list(super.findResources(name)));;
    addJarResources(resources, name);
    addOutputResources(resources, name);
    return Collections.enumeration(resources);
  }

  protected void addJarResources(List<URL> urls, String name) throws MalformedURLException {
    for (JarFile jarFile : this.jarFiles) {
      JarEntry entry = jarFile.getJarEntry(name);
      if (entry != null) {
        // Adds one URL for each jar holding the entry, built from the format in strings[6] using
        // the jar's name and the resource name.
        urls.add(new URL(strings[7], "", String.format(strings[6], jarFile.getName(), name)));
      }
    }
  }

  protected void addOutputResources(List<URL> urls, String name) throws MalformedURLException {
    for (JavaFileObject file : fileManager.listByKind(JavaFileObject.Kind.CLASS)) {
      // The first character of the store name is dropped. Any class whose remaining name begins
      // with the requested name matches, so a prefix can yield several URLs, each pointing at that
      // name under outputDir.
      String fileName = file.getName().substring(1);
      if (fileName.startsWith(name)) {
        File result = new File(outputDir, fileName);
        urls.add(new URL(String.format(strings[0], result.getAbsolutePath())));
      }
    }
  }

}
