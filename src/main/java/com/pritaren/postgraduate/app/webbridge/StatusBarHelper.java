package com.pritaren.postgraduate.app.webbridge;

/**
 * The status-bar helper under the name some screens import; IntentUtil.setStatusBar does the work.
 */
public class StatusBarHelper extends IntentUtil {
}
