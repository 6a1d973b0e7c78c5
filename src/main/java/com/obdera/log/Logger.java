/*
 * Collects log entries from many level methods into one private write path. Each entry goes to
 * logcat when the config says debug, and while logging is enabled it is also stamped with a time
 * and a level letter and added to a shared in-memory buffer. The buffer is drained to a per-day
 * file named yyyy-MM-dd.log under getLogPath() in three cases: when it reaches MAX_BUFFERED
 * entries, when saveLog(), flush() or release() is called, or at once after saveLog(tag, msg) adds
 * an entry. Every buffer access holds the Logger.class lock, while file writing works outside it
 * on a copy. init supplies the config and the files directory; without it isDebug() is false and
 * the directory falls back to the JVM temp dir.
 */
package com.obdera.log;

import android.content.Context;
import android.util.Log;

import com.obdera.logger.callback.LogCallbacks;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's logger. Every level goes to logcat while debug is on; while logging is enabled each entry is
 * also kept and written to the day's file in the log directory (on {@link #saveLog()} / {@link #flush()},
 * and at once for {@link #saveLog(String, Object)}), which the log uploader later sends.
 * The other logger names of the app (DLLog, LogUtil, the com.obdera.logger/logging/dlog/dllog/d Loggers)
 * extend this class.
 */
public class Logger {
    /**
     * When a write leaves 200 or more entries buffered, that same write drains them to the file,
     * which bounds memory between explicit saves.
     */
    private static final int MAX_BUFFERED = 200;

    /**
     * Null until init runs; getConfig() then returns null and isDebug() returns false.
     */
    private static LoggerConfig config;
    /**
     * Holds the application context when there is one, so a static reference does not keep an
     * activity alive. It is used only to find the default log directory.
     */
    private static Context context;
    /**
     * Gates file logging: write() buffers entries only while this is true, and both setLogEnabled
     * and setEnabled set it. saveLog(tag, msg) does not check it.
     */
    private static boolean enabled;
    private static boolean uploadEnabled;
    /**
     * Starts as "" and the setters map null to "", so these getters never return null.
     */
    private static String uid = "";
    private static String userName = "";
    private static String deviceName = "";
    /**
     * Called after a successful drain only if the day's file did not exist before that drain.
     */
    private static LogCallbacks.OnLogFileListener onLogFileListener;
    /**
     * Shared across caller threads. Every read, add and clear happens while holding the
     * Logger.class lock.
     */
    private static final List<String> buffer = new ArrayList<>();

    protected Logger() {
    }

    public static synchronized void init(Context ctx, LoggerConfig loggerConfig) {
        // Prefers the application context and keeps the given one if getApplicationContext()
        // returns null. A null ctx clears any earlier context.
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        config = loggerConfig;
    }

    public static LoggerConfig getConfig() {
        return config;
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    public static synchronized void setLogEnabled(boolean enable) {
        enabled = enable;
    }

    public static synchronized void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setUploadEnabled(boolean enable) {
        uploadEnabled = enable;
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public static void setUid(String id) {
        uid = id == null ? "" : id;
    }

    public static String getUserId() {
        return uid;
    }

    public static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setDeviceName(String name) {
        deviceName = name == null ? "" : name;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static void setOnLogFileListener(LogCallbacks.OnLogFileListener listener) {
        onLogFileListener = listener;
    }

    /** The directory the log files are written to. */
    public static String getLogPath() {
        // A path set in the config wins over the default.
        if (config != null && config.getLogPath() != null) {
            return config.getLogPath();
        }
        // Without a context from init, "dllog" is placed under java.io.tmpdir instead of the app's
        // files directory.
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "dllog").getAbsolutePath();
    }

    public static String getLogDirPath() {
        return getLogPath();
    }

    public static String getVersionSuffix() {
        return isDebug() ? "debug" : "release";
    }

    public static boolean hasLogFiles() {
        // listFiles() returns null for a missing or unreadable directory, which counts as having
        // no files.
        File[] files = new File(getLogPath()).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // Empty files and subdirectories do not count.
            if (file.isFile() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- levels ----

    public static void verbose(String tag, Object... msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void trace(String tag, Object... msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logDetail(String tag, Object... msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logMessage(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logEvent(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void write(String tag, Object... msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logFormat(String tag, String format, Object[] args) {
        // Locale.US keeps digits and separators the same on any device locale. The formatted text
        // becomes a single message part.
        write(Log.INFO, tag, new Object[]{String.format(Locale.US, format, args)});
    }

    public static void warn(String tag, Object... msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logWarn(String tag, Object... msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Object... msg) {
        write(Log.ERROR, tag, msg);
    }

    /** Writes one entry straight to the log file. */
    public static void saveLog(String tag, Object msg) {
        // The line is stamped before the lock is taken, so the lock is held only for the add.
        String line = line(Log.INFO, tag, text(new Object[]{msg}));
        synchronized (Logger.class) {
            buffer.add(line);
        }
        // Drains the whole buffer, including other threads' entries, so this entry reaches disk
        // now unless the directory or the write fails.
        saveLog();
    }

    /** Writes the buffered entries to the day's log file. */
    public static void saveLog() {
        List<String> lines;
        synchronized (Logger.class) {
            // An empty buffer returns before touching the disk, so no file is created and no
            // callback fires.
            if (buffer.isEmpty()) {
                return;
            }
            // Copies and clears under the lock, then writes without it. Loggers on other threads
            // wait only for the copy, not for file I/O, and anything they add meanwhile goes to
            // the next drain.
            lines = new ArrayList<>(buffer);
            buffer.clear();
        }
        File dir = new File(getLogPath());
        // The buffer is already cleared here, so if the directory cannot be made these lines are
        // dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The day comes from the clock at drain time. Entries buffered before midnight and drained
        // after it land in the next day's file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(dir, day + ".log");
        // Checked before FileWriter creates the file, to know whether this drain starts a new
        // file.
        boolean created = !file.exists();
        // Append mode adds to an existing day file. On IOException the copied lines are lost, a
        // warning goes to logcat, and the listener is not called.
        try (Writer writer = new FileWriter(file, true)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            Log.w("Logger", "saveLog failed: " + e.getMessage());
            return;
        }
        // Read once into a local so a concurrent setOnLogFileListener(null) cannot clear it
        // between the check and the call.
        LogCallbacks.OnLogFileListener listener = onLogFileListener;
        if (created && listener != null) {
            listener.onLogFileCreated();
        }
    }

    public static void flush() {
        saveLog();
    }

    /** Writes what is buffered and stops keeping entries. */
    public static void release() {
        saveLog();
    }

    public static void release(String tag) {
        saveLog();
    }

    /** Deletes the log files under the given directory (the default log directory if null). */
    public static void clear(String path) {
        // Pending entries are dropped so a later drain does not bring back a file this call
        // deletes.
        synchronized (Logger.class) {
            buffer.clear();
        }
        // A null path means the default log directory. Only plain files are deleted;
        // subdirectories stay.
        File[] files = new File(path == null ? getLogPath() : path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Joins the message parts once for both outputs. Logcat gets "Logger" in place of a null tag,
     * and the buffer is filled only while enabled.
     */
    private static void write(int level, String tag, Object[] msg) {
        String text = text(msg);
        // Logcat output depends only on the config's debug flag, not on enabled.
        if (isDebug()) {
            Log.println(level, tag == null ? "Logger" : tag, text);
        }
        if (enabled) {
            boolean full;
            synchronized (Logger.class) {
                buffer.add(line(level, tag, text));
                full = buffer.size() >= MAX_BUFFERED;
            }
            // saveLog runs after the lock is released, so file I/O never happens while holding it.
            if (full) {
                saveLog();
            }
        }
    }

    private static String line(int level, String tag, String text) {
        // A new SimpleDateFormat per call, because that class is not thread-safe and write() can
        // run on any thread.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The level picks a letter by index, using Android's values. VERBOSE 2 gives 'V', DEBUG 3
        // 'D', INFO 4 'I', WARN 5 'W', ERROR 6 'E', and ASSERT 7 'A'. Example: "2024-…
        // 12:00:00.000 I/Net: ok". A null tag appears as "null" here.
        return time + " " + "VVVDIWEA".charAt(Math.min(level, 7)) + "/" + tag + ": " + text;
    }

    private static String text(Object[] msg) {
        // A null varargs array, as from log(tag, (Object[]) null), is logged as "null".
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : msg) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // A Throwable expands to its full stack trace. Other parts are appended as text, so
            // null becomes "null". Parts are joined by single spaces, e.g. ("a", 3) gives "a 3".
            if (part instanceof Throwable) {
                StringWriter sw = new StringWriter();
                ((Throwable) part).printStackTrace(new PrintWriter(sw));
                sb.append(sw);
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
