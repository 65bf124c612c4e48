/*
 * Adds a jar to the class loader that loaded EpicWorldGenerator so its classes can be found later.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;

import lombok.SneakyThrows;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public final class ReflectionUtils {

    /** Adds a jar to the plug-in's class loader. */
    @SneakyThrows
    public static void loadPluginJar(File jar) {
        Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
        addURL.setAccessible(true);
        // The loader must be a URLClassLoader; checked exceptions escape unwrapped through
        // @SneakyThrows.
        addURL.invoke(EpicWorldGenerator.class.getClassLoader(), jar.toURI().toURL());
    }
}
