/*
 * Converts strings to and from zlib-deflated byte arrays, using the charset named by charsetName.
 * decompress only gives back the original text when compress used the same charset. An IOException
 * from either direction is rethrown as AssertionError.
 */
package com.bravimex.epicworldgenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class Compression {

    private static final String charsetName = "";

    public static byte[] compress(String msgStr) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            OutputStream dos = new DeflaterOutputStream(bos);
            dos.write(msgStr.getBytes(charsetName));
            // Closing finishes the deflater and flushes the remaining compressed bytes into bos,
            // so toByteArray has to come after it.
            dos.close();
        }catch (IOException ex){
            throw new AssertionError(ex);
        }
        return bos.toByteArray();
    }

    public static String decompress(byte[] msgByte) {
        InputStream dos = new InflaterInputStream(new ByteArrayInputStream(msgByte));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int bytesRead;
            // Reads 8192-byte chunks until read returns -1 at end of stream.
            while ((bytesRead = dos.read(buf)) > 0) {
                bos.write(buf, 0, bytesRead);
            }
            return new String(bos.toByteArray(), charsetName);
        }catch (IOException ex) {
            throw new AssertionError(ex);
        }
    }
}
