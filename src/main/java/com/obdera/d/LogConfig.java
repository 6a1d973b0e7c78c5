/*
 * Subclasses the logger config and its builder so both setters return this subtype and build
 * yields a LogConfig, which keeps chained calls typed as the subclass.
 */
package com.obdera.d;

import com.obdera.log.LoggerConfig;

/** {@link LoggerConfig} under the live SDK's name. */
public class LogConfig extends LoggerConfig {
    protected LogConfig(boolean debug, String logPath) {
        super(debug, logPath);
    }

    public static class Builder extends LoggerConfig.Builder {
        @Override
        public Builder setDebug(boolean debug) {
            super.setDebug(debug);
            return this;
        }

        @Override
        public Builder setLogPath(String logPath) {
            super.setLogPath(logPath);
            return this;
        }

        @Override
        public LogConfig build() {
            // debug and logPath are the parent builder's fields, set by the setters above.
            return new LogConfig(debug, logPath);
        }
    }
}
