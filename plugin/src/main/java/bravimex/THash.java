/*
 * Holds static boolean flags that any code can read or change; this file never reads or sets them.
 */
package bravimex;

public final class THash {

    public static boolean a;
    public static boolean active;
    public static boolean checkFlag;
    public static boolean enabled;
    public static boolean flag;
    public static boolean flipped;
    public static boolean toggled;
}
