/*
 * Builds URIs for compiler file objects from a location and a path. Class output uses classFormat
 * with the class extension, source output uses sourceFormat with the source extension, and any
 * other location uses a format taken from its name. parseUri turns syntax errors into
 * IllegalStateException.
 */
package com.bravimex.epicworldgenerator;

import java.net.URI;
import java.net.URISyntaxException;

import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

public class FileUris {
    public static final String sourceFormat = "";
    public static final String classFormat = "";

    private static final String[] lookupStrings = new String[] { "", "" };

    public static URI toUri(JavaFileManager.Location location, String path) {
        String filename = path;
        String baseFormat = location.getName().toLowerCase().replace("", "") +
                lookupStrings[1];
        String kindExt = "";
        String format = baseFormat;

        if (location == StandardLocation.CLASS_OUTPUT) {
            kindExt = JavaFileObject.Kind.CLASS.extension;
            format = classFormat;
        } else if (location == StandardLocation.SOURCE_OUTPUT) {
            kindExt = JavaFileObject.Kind.SOURCE.extension;
            format = sourceFormat;
        }

        // Dots become slashes, so a.b.C becomes a/b/C before formatting; a path with no dot is
        // left as it is.
        if (filename.lastIndexOf('.') != -1) {
            filename = filename.replace('.', '/');
        }

        // The format gets the converted path first and the extension second; for locations other
        // than the two outputs, kindExt stays empty.
        return parseUri(String.format(format, filename, kindExt));
    }

    public static URI toUriWithName(JavaFileManager.Location location, String packageName, String filename) {
        // An empty package skips the join, so toUri gets the filename alone.
        if (packageName.isEmpty()) {
            return toUri(location, filename);
        } else {
            return toUri(location, packageName + "" + filename);
        }
    }

    public static URI parseUri(String uriString) {
        try {
            return new URI(uriString);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(String.format(lookupStrings[0], uriString));
        }
    }
}
