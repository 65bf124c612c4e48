// Stand-in for the Bukkit API's ChatColor (host): only the constants and members the plug-in uses.
package org.bukkit;

public enum ChatColor {
    /**
     * Only eight of Bukkit's codes are defined here, so others such as WHITE or RESET are absent.
     */
    GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), GRAY('7'), STRIKETHROUGH('m'), BOLD('l'), ITALIC('o');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;
    ChatColor(char code) { this.code = code; }
    @Override public String toString() { return new String(new char[] {COLOR_CHAR, code}); }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(b[i + 1]) > -1) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }
    public static String stripColor(String input) { return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", ""); }
}
