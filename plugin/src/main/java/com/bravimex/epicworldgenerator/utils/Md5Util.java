/*
 * Produces MD5 digests as hex strings, either of a stream the caller opens or of the jar or
 * directory holding the main plugin class. jarChecksum locates that file, gets the raw digest from
 * md5OfFile and formats each byte itself. Every failure, checked or not, is rethrown unchanged
 * through sneakyThrow.
 */
package com.bravimex.epicworldgenerator.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 helpers for file streams and for the plugin jar. */
public final class Md5Util
{
    public static String md5Hex(FileInputStream fis) {
        String returnVal = "";
        byte[] buffer = null;
        try {
            buffer = new byte[1024];
            int numRead = 0;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((numRead = fis.read(buffer)) != -1)
            {
                md5.update(buffer, 0, numRead);
            }
            byte[] b = md5.digest();
            BigInteger bi = new BigInteger(1, b);
            // BigInteger drops leading zero digits, so a digest starting with byte 0x0a yields
            // "a…" and the result can be shorter than 32 characters. The stream is read to its end
            // but left open for the caller to close.
            returnVal = bi.toString(16);
        }    catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return returnVal;
    }

    /** Hex MD5 of the jar the plugin class was loaded from. */
    public static String jarChecksum() {

        byte[] b = new byte[0];
        StringBuilder result = new StringBuilder("");
        try {

            File file = new File(Class.forName("com.bravimex.epicworldgenerator.EpicWorldGenerator").getProtectionDomain().getCodeSource().getLocation().toURI().getPath());

            b = md5OfFile(file.getAbsolutePath());
            for (int i=0; i < b.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two: byte
                // 0x0a gives 266, then "10a", then "0a". The 16 digest bytes therefore always give
                // 32 characters.
                result.append( Integer.toString((b[i] & 0xff) + 0x100, 16).substring( 1 ) );
            }
        }
        catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return result.toString();
    }

    private static byte[] md5OfFile(String file) throws IOException, NoSuchAlgorithmException {
        InputStream fin = new FileInputStream(file);
        java.security.MessageDigest md5er =
                MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[1024];
        int read;
        do {
            read = fin.read(buffer);
            if (read > 0)
                md5er.update(buffer, 0, read);
        } while (read != -1);
        fin.close();
        return md5er.digest();
    }

    // Passes checked exceptions on unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write throw sneakyThrow(e), so the
        // compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
