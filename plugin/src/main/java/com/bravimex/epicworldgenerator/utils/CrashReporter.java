/*
 * Builds a crash report as a list of text lines, writes it to a file and echoes it to the console,
 * then saves every loaded world and shuts the server down. All of this runs inside the
 * constructor, so creating an instance is the whole action. When an exception is given, the server
 * is live and the type is BUG, the exception also goes to the shared Sentry client with tags, a
 * breadcrumb and, if a license validator exists, user details. Otherwise the exception message and
 * stack trace are added to the report lines, which also reach the console.
 */
package com.bravimex.epicworldgenerator.utils;

import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.TextDecoder;

import io.sentry.SentryClient;
import io.sentry.context.Context;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.UserBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public final class CrashReporter {

    /**
     * Report lines in output order; each is later written to the file followed by a decoded
     * separator and sent to the console on its own.
     */
    private final ArrayList<String> logLines = new ArrayList<>();
    private static String cachedText;
    public static String sharedText;
    // Only the first report is written; later ones are ignored
    private static boolean reported = true;

    public static void initialize() {
    }

    public CrashReporter(String reportTitle, Exception ex, ReportType type) {

        if (!reported) {
            return;
        }

        // The flag is cleared before the report is built, so even if building throws, later
        // reports still stop at the check above.
        reported = false;

        logLines.add(TextDecoder.decode(""));

        // A decoded label followed by Date.toString() of the current time.
        logLines.add(LegacyMaterialMapper.decodeString("") + new Date().toString());
        logLines.add(TextDecoder.decode("") + reportTitle);
        logLines.add("");
        logLines.add(LegacyMaterialMapper.decodeString(""));

        // Server version
        if (EpicWorldGenerator.isLive()) {
            // Server details are queried only when isLive() is true; the same guard protects the
            // plugin listing, the Sentry path and the console choice below.
            logLines.add(TextDecoder.decode("") + Bukkit.getVersion());
        }

        // Plugin version
        logLines.add(LegacyMaterialMapper.decodeString("") + EpicWorldGenerator.getInstance()
                .getDescription()
                .getVersion());

        logLines.add(TextDecoder.decode("") + System.getProperty(LegacyMaterialMapper.decodeString("")));
        logLines.add("");
        logLines.add("");

        if (EpicWorldGenerator.isLive()) {
            // Let's loop the plugins and add their names, versions and authors
            logLines.add(TextDecoder.decode(""));
            // One line per installed plugin: a decoded prefix, then its name, its version and its
            // author list as List.toString renders it, e.g. "[a, b]".
            for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
                logLines.add(LegacyMaterialMapper.decodeString("") + plugin.getName() + TextDecoder.decode("") + plugin.getDescription()
                        .getVersion() + LegacyMaterialMapper.decodeString("") + plugin.getDescription()
                        .getAuthors());
            }
        }

        logLines.add("");

        // Sentry is used only when all three hold; a null exception, a server that is not live or
        // any type other than BUG takes the else branch.
        if (ex != null && EpicWorldGenerator.isLive() && type == ReportType.BUG) {

            SentryClient sentryClient = EpicWorldGenerator.getSentryClient();
            // Tags are set on the shared client before sending so they go with the event: server
            // version, plugin version, build number and a system property.
            sentryClient.addTag(TextDecoder.decode(""), Bukkit.getVersion());
            sentryClient.addTag(LegacyMaterialMapper.decodeString(""), EpicWorldGenerator.getInstance()
                    .getDescription()
                    .getVersion());
            sentryClient.addTag(TextDecoder.decode(""), EpicWorldGenerator.getBuildNumber());
            sentryClient.addTag(LegacyMaterialMapper.decodeString(""), System.getProperty(TextDecoder.decode("")));


            Context context = sentryClient.getContext();
            context.recordBreadcrumb(new BreadcrumbBuilder().setMessage(reportTitle)
                    .build());
            // Without a validator the event is sent with no user and no client-info tag.
            LicenseManager pluginValidator = EpicWorldGenerator.getPluginValidator();
            if (pluginValidator != null) {
                context.setUser(new UserBuilder().setUsername(pluginValidator.getStatus())
                        .setId(pluginValidator.getLatestVersion())
                        .build());

                sentryClient.addTag(LegacyMaterialMapper.decodeString(""), pluginValidator.getClientInfo());
            }

            // The exception is wrapped in an EWGException together with what
            // ErrorReporter.reportException returns for it.
            sentryClient.sendException(new EWGException(
                    ex,
                    ErrorReporter.reportException(ex)
            ));

            logLines.add("");
            logLines.add(TextDecoder.decode(""));
            logLines.add("");
            logLines.add(LegacyMaterialMapper.decodeString(""));
            // The context's last event id, with a decoded substring removed from its text form.
            logLines.add(TextDecoder.decode("") + context.getLastEventId()
                    .toString()
                    .replace(LegacyMaterialMapper.decodeString(""), ""));
            logLines.add("");
            logLines.add(TextDecoder.decode(""));
            logLines.add(LegacyMaterialMapper.decodeString(""));
            logLines.add("");
            logLines.add(TextDecoder.decode(""));

        } else {

            logLines.add("");

            // With no exception, only the fixed lines around this block are added.
            if (ex != null) {
                logLines.add(LegacyMaterialMapper.decodeString(""));
                logLines.add(TextDecoder.decode("") + ex.getMessage());
                logLines.add(LegacyMaterialMapper.decodeString(""));
                logLines.add(ExceptionUtils.getFullStackTrace(ex));
            }

            logLines.add("");

            logLines.add("");
            logLines.add(TextDecoder.decode(""));
            logLines.add(LegacyMaterialMapper.decodeString(""));
            logLines.add(TextDecoder.decode(""));
            logLines.add("");
            logLines.add(LegacyMaterialMapper.decodeString(""));
            logLines.add(TextDecoder.decode(""));
            logLines.add(LegacyMaterialMapper.decodeString(""));
        }


        try {
            File folder = new File(new File(TextDecoder.decode("")).getAbsolutePath() + LegacyMaterialMapper.decodeString(""));

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The file name embeds the current time from a fresh Date.toString() call, so it can
            // differ from the timestamp line by the time spent building the report.
            File file = new File(folder.getAbsolutePath() + TextDecoder.decode("") + new Date().toString()
                    .replace(LegacyMaterialMapper.decodeString(""), TextDecoder.decode(""))
                    .replace("", LegacyMaterialMapper.decodeString("")) + TextDecoder.decode(""));

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // PrintWriter(File) truncates an existing file and throws FileNotFoundException if the
            // file cannot be opened, which is caught below. The full stack trace is appended after
            // the lines on every path, including the Sentry one.
            PrintWriter writer = new PrintWriter(file);
            for (String str : logLines) {
                writer.write(str + LegacyMaterialMapper.decodeString(""));
            }
            writer.write(ExceptionUtils.getFullStackTrace(ex) + TextDecoder.decode(""));

            // Output goes to the Bukkit console sender in red when the server is live and a sender
            // exists, otherwise to standard output, where print adds no line break between lines.
            if (EpicWorldGenerator.isLive() && Bukkit.getConsoleSender() != null) {
                Bukkit.getConsoleSender().sendMessage("");
                Bukkit.getConsoleSender().sendMessage("");
            } else {
                System.out.print("");
                System.out.print("");
            }
            for (String str : logLines) {
                if (EpicWorldGenerator.isLive() && Bukkit.getConsoleSender() != null) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.RED + str);
                } else {
                    System.out.print(str);
                }
            }

            writer.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // Worlds are saved and the thread pauses for one second before Bukkit.shutdown is called;
        // the plugin is then disabled explicitly.
        for (World world : Bukkit.getWorlds()) {
            world.save();
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Bukkit.shutdown();
        Bukkit.getPluginManager().disablePlugin(EpicWorldGenerator.getInstance());
    }
}
