/*
 * Prints or returns a version string built from the implementation version in the package's
 * manifest. A fixed fallback message is used when no version is present.
 */
package com.bravimex.epicworldgenerator;

public final class VersionInfo {

    public static void main(final String[] args) {
        System.out.println(getVersion());
    }

    public static String getVersion() {
        // getImplementationVersion returns null when the manifest has no version entry, for
        // example when classes run outside a packaged JAR.
        final String version = VersionInfo.class.getPackage().getImplementationVersion();
        if (version != null) {
            return ReportStrings.decrypt("") + version;
        }
        return VersionMessages.decrypt("");
    }

    /**
     * Same pairwise backward walk as the other decrypt helpers, XORing the later character of each
     * pair with upperLength and the earlier with lineLength.
     */
    public static String decrypt(final String message) {
        final char[] chars = new char[message.length()];
        final int a = 4 << 3 ^ 1, lineLength = 5 << 3, upperLength = ((3 ^ 5) << 3) ^ 1;
        for (int i = chars.length - 1; i >= 0; i--) {
            int aChar = message.charAt(i);
            aChar ^= upperLength;
            chars[i] = (char) aChar;
            if (--i < 0) {
                break;
            }
            aChar = message.charAt(i);
            aChar ^= lineLength;
            chars[i] = (char) aChar;
        }
        return new String(chars);
    }
}
