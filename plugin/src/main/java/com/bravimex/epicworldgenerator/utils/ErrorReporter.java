/*
 * Turns an exception into a shortened stack trace and sends it to a remote endpoint, returning
 * what the server replies. reportException is the only entry point. filterStackTrace keeps only
 * the stack lines that contain a fixed marker. postReport then writes those lines and the build
 * number as URL-encoded key/value pairs in the request body and reads back the response. If the
 * upload fails with an IOException, the filtered trace itself is returned instead.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ConfigStrings;
import com.bravimex.epicworldgenerator.TextStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang.exception.ExceptionUtils;

final class ErrorReporter {

    /**
     * An IOException from the upload is printed and the filtered trace is returned in place of the
     * server reply. Unchecked exceptions from the connection are not caught and reach the caller.
     */
    static String reportException(Exception exception) {
        String report = filterStackTrace(exception);
        try { return postReport(report); } catch (IOException ioException) { ioException.printStackTrace(); }
        return report;
    }

    private static String postReport(String report) throws IOException{
        URL url = new URL(ConfigStrings.flipChars(""));
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setRequestMethod(TextStrings.decode(""));
        httpURLConnection.setDoOutput(true);

        // A HashMap gives no fixed order, so the two pairs may appear in the body in either order.
        Map<String, String> parameters = new HashMap<>();
        parameters.put(ConfigStrings.flipChars(""), report);
        parameters.put(TextStrings.decode(""), EpicWorldGenerator.getBuildNumber());

        StringJoiner sj = new StringJoiner(ConfigStrings.flipChars(""));
        for(Map.Entry<String, String> entry : parameters.entrySet())
            sj.add(URLEncoder.encode(entry.getKey(), TextStrings.decode("")) + ConfigStrings.flipChars("") + URLEncoder.encode(entry.getValue(), TextStrings.decode("")));
        // The length is taken from the encoded UTF-8 bytes, not the character count, so multi-byte
        // characters in a trace are counted correctly.
        byte[] out = sj.toString().getBytes(StandardCharsets.UTF_8);
        int length = out.length;
        // Fixed-length streaming must be set before connect, and the bytes written must match this
        // count exactly.
        httpURLConnection.setFixedLengthStreamingMode(length);
        httpURLConnection.setRequestProperty(ConfigStrings.flipChars(""), TextStrings.decode(""));
        httpURLConnection.connect();
        // The body is written and its stream closed before the input stream is requested, since
        // reading the response completes the request.
        try(OutputStream os = httpURLConnection.getOutputStream()) {
            os.write(out);
        }
        try(InputStream in = httpURLConnection.getInputStream()) {
            // InputStreamReader is built without a charset, so the reply is decoded with the
            // platform default.
            String response = new BufferedReader(new InputStreamReader(in)).lines()
                    .collect(Collectors.joining(ConfigStrings.flipChars("")));
            return response;
        }
    }

    private static String filterStackTrace(Exception exception) {
        String fullStackTrace = ExceptionUtils.getStackTrace(exception);
        // Each kept line gets a separator appended, so an exception with no matching frames yields
        // an empty string rather than null.
        String[] lines = fullStackTrace.split(TextStrings.decode(""));

        StringBuilder sb = new StringBuilder();
        for(String line : lines) {
            if (line.contains(ConfigStrings.flipChars(""))) {
                sb.append(line).append(TextStrings.decode(""));
            }
        }

        return sb.toString();
    }

}
