/*
 * Builds a small zip in a JUnit temporary folder, then checks that ZipExtractor writes each file
 * entry's bytes under the destination and creates parent folders that have no entries of their
 * own. It also checks that nothing is written for an entry whose path climbs out with "..".
 */
package com.bravimex.epicworldgenerator.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipExtractorTest {
    @TempDir Path dir;

    @Test
    void extractsPackAndSkipsEntriesOutsideTheDestination() throws Exception {
        File zip = dir.resolve("pack.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("trees/"));
            out.putNextEntry(new ZipEntry("trees/oak.ewg"));
            out.write(new byte[] {1, 2, 3});
            out.putNextEntry(new ZipEntry("pines/tall/pine.ewg")); // no entries for its folders
            out.write(4);
            out.putNextEntry(new ZipEntry("../escape.txt"));
            out.write(7);
        }
        // The destination folder is not created beforehand, so extract must make it itself.
        File dest = dir.resolve("structures").toFile();
        new ZipExtractor().extract(zip.getPath(), dest.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dest.toPath().resolve("trees/oak.ewg")));
        assertArrayEquals(new byte[] {4}, Files.readAllBytes(dest.toPath().resolve("pines/tall/pine.ewg")));
        // "../escape.txt" resolved against structures lands in the temp folder, one level above
        // the destination.
        assertFalse(dir.resolve("escape.txt").toFile().exists());
    }
}
