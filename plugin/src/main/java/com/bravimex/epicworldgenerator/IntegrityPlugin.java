/*
 * A Bukkit plugin that, once loaded, runs a check on its own single-thread scheduler: right away
 * and then every 4000 seconds. Each run loads license values, hashes the jar that holds a named
 * class and compares the hex digest with a fetched value. Depending on the result it either
 * records a status or prints a framed console notice and disables the plugin. All text, including
 * the digest algorithm name and a regex, comes from two string tables. A static block fills those
 * tables before any instance exists, and the instance methods share them.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.utils.LicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class IntegrityPlugin extends JavaPlugin implements Listener {

    /**
     * This instance initializer can read strings even though the table is declared further down,
     * because the static block has already run by the time any instance is constructed.
     */
    public String prefix = strings[3];

    public File jarFile = null;

    /**
     * Streams the file through a MessageDigest in 1024-byte chunks, using the algorithm named by
     * strings[1], and returns the raw digest bytes. Any failure, checked ones included, leaves the
     * method unwrapped through rethrow.
     */
    public byte[] computeFileDigest(String file) {
        try {
            InputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance(strings[1]);
            int numRead;
            do {
                numRead = fis.read(buffer);
                // read may return 0 without reaching the end, so only positive counts feed the
                // digest, and the loop stops only at -1.
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            fis.close();
            return complete.digest();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // compute file hash
    public String fileDigestHex(String file) {
        // While guardFlag is 0, every digest byte is converted.
        int guard = guardFlag;
        byte[] b = computeFileDigest(file);

        String result = "";

        for (int i = 0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, and the leading 1 is then dropped, so each
            // byte yields exactly two. For 0x05: 5+256=261, "105", "05". For 0xFF: 255+256=511,
            // "1ff", "ff".
            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
            if (guard != 0)
                return result;
        }
        return result;
    }

    /**
     * Runs the periodic task on its own thread, off the server thread. Because there is one
     * thread, runs never overlap.
     */
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * Starts as the static block's value, is set to strings[0] in onLoad, and may then be set to
     * taskStrings[4] by the task.
     */
    public static String status;

    public IntegrityPlugin() {
        super();
        try {
            // Resolves the file this class was loaded from. getPath turns the code-source URI into
            // a file system path.
            jarFile = new File((IntegrityPlugin.class).getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
            EpicWorld.marker = strings[4];
            // Builds a path by appending strings[5] to the data folder's absolute path. delete
            // just returns false if nothing is there, and that result is ignored.
            File file = new File(EpicWorldGenerator.getInstance().getDataFolder().getAbsolutePath() + strings[5]);
            file.delete();
        } catch (URISyntaxException e) {
        } catch (Exception e) {
        }
    }


    public static String cachedValue;
    public static String hardwareId;

    public void onLoad() {
        status = strings[0];

        hardwareId = LicenseManager.getVersion();

        Runnable periodicTask = new Runnable() {

            // A field initializer of the anonymous task, so one fetcher is created in onLoad and
            // reused by every later run.
            LicenseFetcher licenseFetcher = new LicenseFetcher(EpicWorldGenerator.getInstance(), StructureSettings2.productCodeA, StructureSettings2.productCodeB);

            public void run() {
                int guard = guardFlag;
                try {
                    try {
                        licenseFetcher.load();

                        // check if the jar has been modified
                        File jarFile2 = new File(Class.forName(taskStrings[1]).getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
                        byte[] b = computeFileDigest(jarFile2.getAbsolutePath());
                        String result = "";
                        for (int i = 0; i < b.length; i++) {
                            result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
                            if (guard != 0)
                                break;
                        }

                        // A mismatch counts only when the fetched map has the key. If the key is
                        // absent, no comparison is made. The case-insensitive compare accepts
                        // upper-case hex from the server.
                        if (licenseFetcher.values.containsKey(taskStrings[6])
                                && !licenseFetcher.values.get(taskStrings[6]).equalsIgnoreCase(result))
                        {
                            throw new Exception();
                        }

                    } catch (Exception e) {
                        // After this handler the run does not return. It goes on to the status
                        // check below, so a later branch may print a second notice and disable the
                        // plugin again.
                        String prefix = EpicWorldGenerator.getPrefix() + ChatColor.RED;
                        Bukkit.getPluginManager().disablePlugin(IntegrityPlugin.this);

                        EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[9], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[10], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                    }

                    // This is the only path that leaves the plugin enabled. The fetcher must be
                    // loaded and its values must lack the taskStrings[7] key. Every other path
                    // ends in disablePlugin.
                    if (LicenseFetcher.isLoaded() && !this.licenseFetcher.values.containsKey(taskStrings[7])) {
                        status = taskStrings[4];
                        return;
                    }

                    String prefix;
                    // The fetcher's message picks which framed notice is shown. Both notices
                    // append the message itself after taskStrings[3].
                    if (this.licenseFetcher.message.contains(taskStrings[8])) {
                        prefix = EpicWorldGenerator.getPrefix() + ChatColor.RED;
                        EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[0], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[9], false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[3] + licenseFetcher.message, false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                        EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                        Bukkit.getPluginManager().disablePlugin(IntegrityPlugin.this);
                        return;
                    }
                    prefix = EpicWorldGenerator.getPrefix() + ChatColor.RED;
                    EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[5], false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[9], false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + taskStrings[3] + licenseFetcher.message, false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + "", false);
                    EpicWorldGenerator.sendConsoleMessage(prefix + ChatColor.RED + "" + ChatColor.STRIKETHROUGH + taskStrings[2], false);
                    Bukkit.getPluginManager().disablePlugin(IntegrityPlugin.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // An initial delay of 0 starts the first check immediately. Later checks start every 4000
        // seconds.
        scheduler.scheduleAtFixedRate(periodicTask, 0, 4000,
                TimeUnit.SECONDS);
    }


    // -- pattern match methods

    // collect every match of the pattern
    public List<String> findMatches(String materialData) {
        // While guardFlag is 0, every match is collected.
        int guard = guardFlag;
        List<String> matches = new ArrayList<String>();
        // The pattern from strings[2] is recompiled on each call and matches case-insensitively.
        // Each found span is copied out as its own string.
        Matcher m = Pattern.compile(strings[2], Pattern.CASE_INSENSITIVE).matcher(materialData);

        while (m.find()) {
            matches.add(materialData.substring(m.start(0), m.end(0)));
            if (guard != 0)
                break;
        }

        return matches;
    }

    public static int guardFlag = 0;
    /**
     * Filled once in the static block. The constructor, digest method, regex and prefix all index
     * into it.
     */
    private static final String[] strings = new String[6];
    // strings used by the periodic check task
    private static final String[] taskStrings = new String[11];
    static {
        strings[0] = decodeString("");
        strings[1] = decodeString("");
        strings[2] = decodeString("");
        strings[3] = decodeString("");
        strings[4] = decodeString("");
        strings[5] = decodeString("");
        // Sets the initial value of status here. onLoad later overwrites it.
        status = decodeString("");

        taskStrings[0] = decodeTaskString("");
        taskStrings[1] = decodeTaskString("");
        taskStrings[2] = decodeTaskString("");
        taskStrings[3] = decodeTaskString("");
        taskStrings[4] = decodeTaskString("");
        taskStrings[5] = decodeTaskString("");
        taskStrings[6] = decodeTaskString("");
        taskStrings[7] = decodeTaskString("");
        taskStrings[8] = decodeTaskString("");
        taskStrings[9] = decodeTaskString("");
        taskStrings[10] = decodeTaskString("");
    }

    // XOR-decodes an entry of the plugin's string table
    private static String decodeString(String encoded) {
        // Each char is XORed with a mask chosen by its index mod 5. At index 6, for example, 6 % 5
        // = 1 selects mask 73. Applying the same masks again restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 15;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 39;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    // XOR-decodes an entry of the check task's string table
    private static String decodeTaskString(String encoded) {
        // Same scheme as decodeString, with its own five masks. At index 7, 7 % 5 = 2 selects mask
        // 101.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 115;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 65;
                    break;
                default:
                    mask = 64;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased. At the call site T is inferred as RuntimeException, so
        // `throw rethrow(e)` compiles without a throws clause, while the original throwable is
        // thrown here unchanged.
        throw (T) thrown;
    }
}
