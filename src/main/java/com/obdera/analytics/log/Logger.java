package com.obdera.analytics.log;

/**
 * The analytics log under the name the app uses; its switch "enabled" is the analytics SDK's log switch.
 */
public class Logger extends com.obdera.analytics.e.Logger {
}
