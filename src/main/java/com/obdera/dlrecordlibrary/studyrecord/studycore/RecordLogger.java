/*
 * A static pass-through to Logger. Each level's long name and its one-letter alias make the same
 * call with the tag and message unchanged, and log is a further name for debug. No filtering or
 * formatting happens in this class, so a change of level mapping has to be made in both names of a
 * pair.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore;

import com.obdera.log.Logger;

/**
 * The study-record library's log lines, under its long and short level names.
 */
public class RecordLogger {

    public static void log(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.error(tag, msg);
    }
}
