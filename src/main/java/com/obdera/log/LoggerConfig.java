package com.obdera.log;

/**
 * Settings of {@link Logger}: whether debug output goes to logcat, and where the log files are kept.
 */
public class LoggerConfig {
    private final boolean debug;
    private final String logPath;

    protected LoggerConfig(boolean debug, String logPath) {
        this.debug = debug;
        this.logPath = logPath;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The log directory, or null for the default one under the app's files. */
    public String getLogPath() {
        return logPath;
    }

    public static class Builder {
        protected boolean debug;
        protected String logPath;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public LoggerConfig build() {
            return new LoggerConfig(debug, logPath);
        }
    }
}
